package com.calbedor.bj.zgjyzs.utils;

import java.security.SecureRandom;

/**
 * Makes the session key of a captcha: the server draws the image for this key and checks the
 * code typed against it.
 */
public class CodeUtils {

	private static final char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyz".toCharArray();
	private static CodeUtils codeUtils;
	private final SecureRandom random = new SecureRandom();

	public static CodeUtils getInstance() {
		if (codeUtils == null) {
			codeUtils = new CodeUtils();
		}
		return codeUtils;
	}

	public String createCode() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		return sb.toString();
	}
}
