/*
 * Splash-screen advertising response: a code plus a home-page block whose image list holds ad
 * image URLs. The nested classes follow that nesting, so a URL is reached through getTv_home_page,
 * then getImage, then getImg_url on each entry.
 */
package com.privilin.radio.service.entity;

import java.util.List;

/**
 * 启动页广告
 */
public class SplashADEntity {
	private String code;
	private HomePageEntity tv_home_page;

	public String getCode() {
		return code;
	}

	public HomePageEntity getTv_home_page() {
		return tv_home_page;
	}

	/**
	 * 首页广告
	 */
	public static class HomePageEntity {
		private List<ADImageEntity> image;

		public List<ADImageEntity> getImage() {
			return image;
		}

		/**
		 * 广告图片
		 */
		public static class ADImageEntity {
			private String img_url;

			public String getImg_url() {
				return img_url;
			}
		}
	}

}
