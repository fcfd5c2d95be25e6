/*
 * Fetches radio and podcast data from the backend over HTTP and turns each response into a typed
 * bean. Each typed fetch builds a request object and a matching parser, then hands both to
 * getEntities, which checks the network, runs the GET, parses the body and throws ServiceException
 * when there is no network or the parser yields null. The statistics methods report clicks and
 * plays by issuing the GET directly, with no network check, and only log when the parser reports
 * the success code, so a failed report never reaches the caller. getSplashAD goes through the same
 * fetch path and then picks one image URL out of the result.
 */
package com.privilin.radio.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.privilin.radio.common.HiveviewApplication;
import com.privilin.radio.service.entity.Category_PodcastList_Bean;
import com.privilin.radio.service.entity.GetAreaAndTypeBean;
import com.privilin.radio.service.entity.MobileGetChannels;
import com.privilin.radio.service.entity.MobileGetSchedulesBean;
import com.privilin.radio.service.entity.Podcast_Category_List_Bean;
import com.privilin.radio.service.entity.Podcast_Contents_List_Bean;
import com.privilin.radio.service.entity.Podcast_List_Bean;
import com.privilin.radio.service.entity.Podcast_Recommend_Bean;
import com.privilin.radio.service.entity.ProgramDetailBean;
import com.privilin.radio.service.entity.SearchResultBean;
import com.privilin.radio.service.entity.SplashADEntity;
import com.privilin.radio.service.exception.ErrorCode;
import com.privilin.radio.service.exception.HiveViewErrorCode;
import com.privilin.radio.service.exception.ServiceException;
import com.privilin.radio.service.net.BaseHttpGetConnector;
import com.privilin.radio.service.net.BaseHttpPostConnector;
import com.privilin.radio.service.net.HttpGetConnector;
import com.privilin.radio.service.net.HttpPostConnector;
import com.privilin.radio.service.parser.BaseParser;
import com.privilin.radio.service.parser.Category_PodcastList_Parser;
import com.privilin.radio.service.parser.CollectionStatisticsParser;
import com.privilin.radio.service.parser.GetAreaAndTypeParser;
import com.privilin.radio.service.parser.ListenerStatisticsParser;
import com.privilin.radio.service.parser.MobileGetChannelsParser;
import com.privilin.radio.service.parser.MobileGetSchedulesParser;
import com.privilin.radio.service.parser.OnliveStatisticsParser;
import com.privilin.radio.service.parser.Podcast_Category_List_Parser;
import com.privilin.radio.service.parser.Podcast_Contents_List_Parser;
import com.privilin.radio.service.parser.Podcast_List_Parser;
import com.privilin.radio.service.parser.Podcast_Recommend_Parser;
import com.privilin.radio.service.parser.ProgramDetailParser;
import com.privilin.radio.service.parser.SearchResultParser;
import com.privilin.radio.service.parser.SplashADParser;
import com.privilin.radio.service.parser.SubscriptonStatisticsParser;
import com.privilin.radio.service.request.BaseGetRequest;
import com.privilin.radio.service.request.BasePostRequest;
import com.privilin.radio.service.request.Category_PodcastList_Request;
import com.privilin.radio.service.request.CollectionStatisticsRequest;
import com.privilin.radio.service.request.GetAreaAndTypeRequest;
import com.privilin.radio.service.request.ListenerStatisticsRequest;
import com.privilin.radio.service.request.MobileGetChannelsRequest;
import com.privilin.radio.service.request.MobileGetSchedulesRequest;
import com.privilin.radio.service.request.OnliveStatisticsRequest;
import com.privilin.radio.service.request.Podcast_Category_List_Request;
import com.privilin.radio.service.request.Podcast_Contents_List_RequestPage;
import com.privilin.radio.service.request.Podcast_List_Request;
import com.privilin.radio.service.request.Podcast_Recommend_Request;
import com.privilin.radio.service.request.ProgramDetailRequest;
import com.privilin.radio.service.request.SearchResultRequest;
import com.privilin.radio.service.request.SplashADRequest;
import com.privilin.radio.service.request.SubscriptionStatisticsRequest;
import com.privilin.radio.utils.NetUitls;

import java.util.Date;

public class HiveTVService {

	/**
	 * Throws instead of returning a flag, so any caller that gets past this had a connection when
	 * the check ran; E0000599 is the error callers receive for the offline case.
	 */
	public void checkNetwork(Context context) {
		if (!NetUitls.isNetwokAvailable(context)) {
			throw new ServiceException(HiveViewErrorCode.E0000599);
		}
	}

	/**
	 * POST counterpart of getEntities with the same order of network check, request and parse, and
	 * the same ServiceException when parsing yields null, so a caller receives either a non-null
	 * object or an exception.
	 */
	private Object postEntities(BasePostRequest request, BaseParser parser) throws ServiceException {
		checkNetwork(HiveviewApplication.getContext());
		BaseHttpPostConnector connector = new HttpPostConnector(request);
		String in = connector.getPostResponse();
		Object object = parser.executeToObject(in);
		if (object == null) {
			throw new ServiceException(ErrorCode.CODE_E000000);
		}
		return object;
	}

	/**
	 * Shared path for every typed fetch below. The network check runs before the connector, so an
	 * offline device fails with E0000599 before any request is built; it reads the application
	 * context from HiveviewApplication. The raw response string then goes to the parser, and a
	 * null result becomes ServiceException with CODE_E000000. Because a return value is never
	 * null, callers cast it to their bean type without a null test.
	 */
	private Object getEntities(Context context, BaseGetRequest request, BaseParser parser) {
		checkNetwork(HiveviewApplication.getContext());
		BaseHttpGetConnector connector = new HttpGetConnector(request);
		String in = connector.getGetResponse();
        Object object = parser.executeToObject(in);
		if (object == null) {
			throw new ServiceException(ErrorCode.CODE_E000000);
		}

		return object;
	}


    /**
     * 获取地区和类型列表
     */
    public GetAreaAndTypeBean getAreaAndType() {

        BaseGetRequest request = new GetAreaAndTypeRequest();

        BaseParser parser = new GetAreaAndTypeParser();

        // The cast holds only because GetAreaAndTypeParser builds a GetAreaAndTypeBean; each typed
        // fetch below keeps the same request, parser and cast pairing, and a mismatched pair would
        // fail with ClassCastException at the caller's cast.
        GetAreaAndTypeBean getAreaAndTypeBean = (GetAreaAndTypeBean) getEntities(HiveviewApplication.getContext(), request, parser);

        return getAreaAndTypeBean;
    }

    /**
     * 获取电台列表
     */
    public MobileGetChannels getMobileChannels(int areaId, int typeId, String start, String limit) {

        // All four arguments go into the request unchanged; nothing here checks their range, so
        // paging values are whatever the caller passes.
        BaseGetRequest request = new MobileGetChannelsRequest(areaId, typeId, start, limit);

        BaseParser parser = new MobileGetChannelsParser();

        MobileGetChannels mobileGetChannels = (MobileGetChannels) getEntities(HiveviewApplication.getContext(), request, parser);

        return mobileGetChannels;
    }

    /**
     * 一天的所有节目列表
     */
    public MobileGetSchedulesBean GetEncoderOneDayProgramSchedule(int id, Date date) {

        // The date goes to the request as a java.util.Date; turning it into query text is left to
        // MobileGetSchedulesRequest.
        BaseGetRequest request = new MobileGetSchedulesRequest(id, date);

        BaseParser parser = new MobileGetSchedulesParser();

        MobileGetSchedulesBean mobileGetSchedules = (MobileGetSchedulesBean) getEntities(HiveviewApplication.getContext(), request, parser);

        return mobileGetSchedules;
    }

    /**
     * 播客分类列表
     */
    public Podcast_Category_List_Bean podcast_Category_List() {

        BaseGetRequest request = new Podcast_Category_List_Request();

        BaseParser parser = new Podcast_Category_List_Parser();

        Podcast_Category_List_Bean podcast_Category_List_Bean = (Podcast_Category_List_Bean) getEntities(HiveviewApplication.getContext(), request, parser);

        return podcast_Category_List_Bean;
    }

    /**
     * 分类播客列表
     */
    public Category_PodcastList_Bean category_podcastList(String item_id) {

        BaseGetRequest request = new Category_PodcastList_Request(item_id);

        BaseParser parser = new Category_PodcastList_Parser();

        Category_PodcastList_Bean category_PodcastList_Bean = (Category_PodcastList_Bean) getEntities(HiveviewApplication.getContext(), request, parser);

        return category_PodcastList_Bean;
    }

    /**
     * 分类播客推荐列表
     */
    public Podcast_Recommend_Bean category_podcast_recommend(String recommend_num) {

        // recommend_num is passed through as a string without being parsed or checked.
        BaseGetRequest request = new Podcast_Recommend_Request(recommend_num);

        BaseParser parser = new Podcast_Recommend_Parser();

        Podcast_Recommend_Bean podcast_Recommend_Bean = (Podcast_Recommend_Bean) getEntities(HiveviewApplication.getContext(), request, parser);

        return podcast_Recommend_Bean;
    }


    /**
     * 获取播客列表
     */
    public Podcast_List_Bean getPodcast_list(String page, String per_page) {

        BaseGetRequest request = new Podcast_List_Request(page, per_page);

        BaseParser parser = new Podcast_List_Parser();

        Podcast_List_Bean podcast_List_Bean = (Podcast_List_Bean) getEntities(HiveviewApplication.getContext(), request, parser);

        return podcast_List_Bean;
    }

    /**
     * Fetches one page of the contents of the item with the given id; page and per_page are passed
     * as given, as in getPodcast_list.
     */
    public Podcast_Contents_List_Bean getPodcast_Contents_List(String id, String page, String per_page) {

        BaseGetRequest request = new Podcast_Contents_List_RequestPage(id, page, per_page);

        BaseParser parser = new Podcast_Contents_List_Parser();

        Podcast_Contents_List_Bean podcast_Contents_List = (Podcast_Contents_List_Bean) getEntities(HiveviewApplication.getContext(), request, parser);

        return podcast_Contents_List;
    }

    /**
     * 获取搜索结果
     */
    public SearchResultBean getSearchResult(String keyWord, String page, String per_page) {

        // The keyword is handed to the request as typed; any encoding for the URL is up to
        // SearchResultRequest.
        BaseGetRequest request = new SearchResultRequest(keyWord, page, per_page);

        BaseParser parser = new SearchResultParser();

        SearchResultBean searchResult = (SearchResultBean) getEntities(HiveviewApplication.getContext(), request, parser);

        return searchResult;
    }

    /**
     * 获取节目详情
     */
    public ProgramDetailBean getProgramDetail(String id) {

        BaseGetRequest request = new ProgramDetailRequest(id);

        BaseParser parser = new ProgramDetailParser();

        ProgramDetailBean programDetail = (ProgramDetailBean) getEntities(HiveviewApplication.getContext(), request, parser);

        return programDetail;
    }

    /**
     * 收藏点击量统计
     */
    public void collectionStatistics(String id) {

        // Unlike the typed fetches, this skips checkNetwork and does not throw when parsing fails:
        // the parse result is discarded and only the parser's error code is read afterwards.
        BaseGetRequest request = new CollectionStatisticsRequest(id);

        BaseHttpGetConnector connector = new HttpGetConnector(request);

        String in = connector.getGetResponse();

        BaseParser parser = new CollectionStatisticsParser();

        parser.executeToObject(in);

        // Success is only logged, and any other code is ignored. Calling equals on the constant
        // keeps a null error code from throwing.
        if (ErrorCode.CODE_SUCCESS.equals(parser.getErrorCode()))
            Log.e("tyj", "收藏统计成功");

    }

    /**
     * 订阅点击量统计
     */
    public void subscriptionClickStatistics(String id) {

        // Same flow as collectionStatistics, so a failed report is neither thrown nor returned.
        BaseGetRequest request = new SubscriptionStatisticsRequest(id);

        BaseHttpGetConnector connector = new HttpGetConnector(request);

        String in = connector.getGetResponse();

        BaseParser parser = new SubscriptonStatisticsParser();

        parser.executeToObject(in);

        if (ErrorCode.CODE_SUCCESS.equals(parser.getErrorCode()))
            Log.e("tyj", "订阅统计成功");

    }

    @SuppressLint("NewApi")
	public void listenerClickStatistics(String id, String type){

        // type is passed to the request beside the id; the result is handled as in the two methods
        // above.
        BaseGetRequest request = new ListenerStatisticsRequest(id,type);

        BaseHttpGetConnector connector = new HttpGetConnector(request);

        String in = connector.getGetResponse();

        BaseParser parser = new ListenerStatisticsParser();

        parser.executeToObject(in);

        String errorCode = parser.getErrorCode();
        // The explicit null test gives the same result as the constant-first equals used above.
        if ((errorCode != null) && errorCode.equals(ErrorCode.CODE_SUCCESS))
            Log.e("tyj", "点播统计成功");
    	
    }


	@SuppressLint("NewApi")
	public void OnliveStatistics(String channelId){
    	
        // The second request argument is fixed to IPTV here; only the channel id varies between
        // reports.
        BaseGetRequest request = new OnliveStatisticsRequest(channelId,"IPTV");

        BaseHttpGetConnector connector = new HttpGetConnector(request);

        String in = connector.getGetResponse();

        BaseParser parser = new OnliveStatisticsParser();

        parser.executeToObject(in);

        String errorCode = parser.getErrorCode();
        if ((errorCode != null) && errorCode.equals(ErrorCode.CODE_SUCCESS))
            Log.e("tyj", "直播统计成功");
    }
    
    public String getSplashAD(int width,int height){
    	// Stays null unless every step of the guard below holds, so callers must treat null as no
    	// splash image.
    	String img_url = null;
    	BaseGetRequest request = new SplashADRequest(width,height);
    	BaseParser parser = new SplashADParser();
    	SplashADEntity entity = (SplashADEntity) getEntities(HiveviewApplication.getContext(), request, parser);
    	// Each condition guards the next dereference: the success code, a tv_home_page object, and
    	// a non-empty image list. Example: a success response whose image list is empty leaves
    	// img_url null rather than throwing IndexOutOfBoundsException on get(0).
    	if(entity != null && ErrorCode.CODE_SUCCESS.equals(entity.getCode()) && entity.getTv_home_page() != null
    			&& entity.getTv_home_page().getImage() != null && !entity.getTv_home_page().getImage().isEmpty()){
    		// Only the first image is used; any further entries are ignored.
    		img_url = entity.getTv_home_page().getImage().get(0).getImg_url();
    	}
    	return img_url;
    }
}
