/*
 * Maps error codes to tip text through one shared instance. Its static map is filled on the first
 * getInstance call that finds the map empty.
 */
package com.privilin.radio.service.exception;

import java.util.HashMap;

public class TipManager {
	
	private static TipManager container = new TipManager();

	private static HashMap<String ,String> map = new HashMap<String, String>();
	
	public static TipManager getInstance(){
		if(map.size() == 0){
			initTips();
		}
		return container;
	}
	
	
	
	/**
	 * Returns null for any code without an entry, such as the eight-character E0000599 thrown by
	 * the connectors.
	 */
	public String getTip(String code){
		
		return map.get(code);
	}
	
	
	
	private static void initTips() {
		map.put(ErrorCode.CODE_E000000, "网络访问数据出错");
		map.put(ErrorCode.CODE_E000001, "ClientKey出错");
		map.put(ErrorCode.CODE_E000002, "密钥出错");
		map.put(ErrorCode.CODE_E000003, "mac地址校验未通过");
		map.put(ErrorCode.CODE_E000004, "超过最大注册量");
		map.put(ErrorCode.CODE_E000005, "cp错误");
		map.put(ErrorCode.CODE_E000006, "鉴权失败");
		// Codes E000007 to E000012 map to empty text rather than null.
		map.put(ErrorCode.CODE_E000007, "");
		map.put(ErrorCode.CODE_E000008, "");
		map.put(ErrorCode.CODE_E000009, "");
		map.put(ErrorCode.CODE_E000010, "");
		map.put(ErrorCode.CODE_E000011, "");
		map.put(ErrorCode.CODE_E000012, "");
		
	}



	private TipManager(){}
	
}
