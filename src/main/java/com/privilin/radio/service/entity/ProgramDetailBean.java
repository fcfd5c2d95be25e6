/*
 * Wraps the single Contents of a programme's playback details.
 */
package com.privilin.radio.service.entity;

/**
 * 点播播放详情
 */
public class ProgramDetailBean {
	private Contents content;

	public Contents getContent() {
		return content;
	}

}
