/*
 * Checks phone strings: isPhoner accepts exactly 11 digits starting 1 then 3-9, and rejects null.
 */
package com.galdafen.client.core.common;

import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public class StringUtil {

	/** 11 位手机号，1 开头，第二位 3-9 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 是否为手机号
	 */
	public static boolean isPhoner(String tel) {
		if (tel == null) {
			return false;
		}
		return PHONE.matcher(tel).matches();
	}
}
