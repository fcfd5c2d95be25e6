/*
 * Holds the full request URLs for the GET request classes as shared string constants. Each
 * constant joins one of two base addresses with a path, the access token and query parameters. It
 * leaves %s slots that a request subclass fills with String.format, in the order the slots appear.
 * String.format throws MissingFormatArgumentException when given fewer arguments than slots and
 * ignores extra ones. Any literal percent sign added to a template must therefore be written as
 * %%.
 */
package com.privilin.radio.service.request;

/**
 * 常量
 * 
 *
 */
public interface ApiConstant {

	/**
	 * Concatenated into every URL below. The request classes that log replace this exact text with
	 * *** so that the logged URL does not show it.
	 */
	String access_token = "YOUR_ACCESS_TOKEN";
	/**
	 * Base for the .jspa endpoints, read from the radio.backend system property with a default. It
	 * is read once, when this interface is initialized, so setting the property afterwards does
	 * not change any URL built from it.
	 */
	String CNR_TV = System.getProperty("radio.backend", "http://backend.example");
	/**
	 * Base for the appservices.php endpoints, where the action parameter picks the operation. It
	 * is read from radio.portal at the same single initialization, which is also when every
	 * derived URL is concatenated.
	 */
	String CNR_TV2 = System.getProperty("radio.portal", "http://www.portal.example");
	/** 专辑内容列表 */
	String CNR_TV_CATEGORY_PODCASTLIST = CNR_TV2
			+ "/v2/appservices.php?access_token="
			+ access_token
			+ "&action=category_podcastList&item_id=%s";
	/** 点播统计 */
	String CNR_TV_COLLECTION_CLICK = CNR_TV2
			+ "/v2/appservices.php?access_token=" + access_token
			+ "&action=collection_click&id=%s";
	/** 获取节目单-获取地区和频道 */
	String CNR_TV_GETAREAANDTYPE = CNR_TV
			+ "/mms4/videoPlayInterface/getAreaAndType.jspa?token=" + access_token;
	/** 收听统计 */
	String CNR_TV_LISTEN_CLICK = CNR_TV2
			+ "/v2/appservices.php?access_token=" + access_token
			+ "&action=listen_click&id=%s&type=%s";
	/** 获取频道列表 */
	String CNR_TV_MOBILEGETCHANNELS = CNR_TV
			+ "/mms4/videoPlayInterface/mobileGetChannels.jspa?area=%s&type=%s&start=%s&limit=%s&terminalType=%s&token="
			+ access_token;
	/** 获取节目单-获取节目单列表 */
	String CNR_TV_MOBILEGETSCHEDULES = CNR_TV
			+ "/mms4/videoPlayInterface/mobileGetSchedules.jspa?id=%s&time=%s&mobileType=android&token="
			+ access_token;
	/** 直播播放统计接口 */
	String CNR_TV_ONLIVE_CLICK = CNR_TV
			+ "/mms4/reportDataCollectInterfaceMgr/sendLiveProgramData.jspa?channelId=%s&playType=%s&token="
			+ access_token;
	/** 节目分类列表 */
	String CNR_TV_PODCAST_CATEGORY_LIST = CNR_TV2
			+ "/v2/appservices.php?access_token="
			+ access_token
			+ "&action=podcast_category_list";
	/** 节目集内容列表 */
	String CNR_TV_PODCAST_CONTENTS_LIST = CNR_TV2
			+ "/v2/appservices.php?access_token=" + access_token
			+ "&action=podcast_contents_list&id=%s";
	/** 分类内容列表（分页） */
	String CNR_TV_PODCAST_CONTENTS_LIST_PAGE = CNR_TV2
			+ "/v2/appservices.php?access_token="
			+ access_token
			+ "&action=category_contentLists&categoryId=%s&page=%s&per_page=%s";
	/** 节目集列表（分页） */
	String CNR_TV_PODCAST_LIST = CNR_TV2
			+ "/v2/appservices.php?access_token=" + access_token
			+ "&action=podcast_list&page=%s&per_page=%s";
	/** 节目集推荐 */
	String CNR_TV_PODCAST_RECOMMEND = CNR_TV2
			+ "/v2/appservices.php?access_token="
			+ access_token
			+ "&action=podcast_TVrecommend&recommend_num=%s";
	/** 点播播放详情 */
	String CNR_TV_PROGRAM_CONTENTS_LIST = CNR_TV2
			+ "/v2/appservices.php?access_token=" + access_token
			+ "&action=content_detail&id=%s";
	/** 搜索结果 */
	String CNR_TV_SEARCH_RESULT_LIST = CNR_TV2
			+ "/v2/appservices.php?action=search_list&key_word=%s&page=%s&per_page=%s&access_token="
			+ access_token;
	/** 启动页广告 */
	String CNR_TV_SPLASH_AD = CNR_TV2
			+ "/v2/appservices.php?access_token=" + access_token
			+ "&action=get_tvMobileHomePage&width=%s&height=%s";
	/** 订阅统计 */
	String CNR_TV_SUBSCRIPTION_CLICK = CNR_TV2
			+ "/v2/appservices.php?access_token=" + access_token
			+ "&action=subscription_click&id=%s";

}
