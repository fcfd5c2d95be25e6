/*
 * Builds the splash-ad URL from an integer width and height, which %s prints in decimal; for
 * example, (1080, 1920) gives width=1080&height=1920.
 */
package com.privilin.radio.service.request;

/**
 * 启动页广告接口
 * 
 *
 */
public class SplashADRequest extends BaseGetRequest {
	
	private int width;
	private int height;

	public SplashADRequest(int width , int height) {
		this.width =width;
		this.height = height;
	}

	@Override
	public String executeToREST() {
		return String.format(CNR_TV_SPLASH_AD, width,height);
	}

}
