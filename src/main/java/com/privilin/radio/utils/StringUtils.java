/*
 * Static text helpers for reading streams, formatting dates and play times, and testing for empty
 * strings; they share no state.
 */
package com.privilin.radio.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * 读取整个输入流为 UTF-8 字符串并关闭流；流为 null 时返回 null
	 */
	public static String converStreamToString(InputStream in) {
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		try {
			// Reads in 4 KB chunks until read returns -1, copying only the len bytes that each
			// read filled.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Decoding once at the end keeps multi-byte UTF-8 characters whole even when a chunk
			// boundary splits them.
			return new String(out.toByteArray(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 日期，格式 yyyy-MM-dd
	 */
	public static String getFormatDateTime(Date date) {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe;
		// Locale.US keeps the digits ASCII.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
	}

	/**
	 * 播放时间：毫秒转为 mm:ss，有小时时为 H:mm:ss
	 */
	public static String getTimeByLong(long time) {
		// Integer division drops leftover milliseconds. For example, 3725999 ms gives 3725 s,
		// which is 1 h, 2 min and 5 s, shown as 1:02:05; 65000 ms gives 01:05.
		long totalSeconds = time / 1000;
		long hours = totalSeconds / 3600;
		long minutes = (totalSeconds % 3600) / 60;
		long seconds = totalSeconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	/**
	 * null 或 "" 时为 true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

}
