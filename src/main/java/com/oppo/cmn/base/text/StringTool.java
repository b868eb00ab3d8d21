/*
 * Only null and length 0 count as empty; whitespace-only text does not.
 */
package com.oppo.cmn.base.text;

/**
 * 字符串工具
 */
public final class StringTool {

	public static boolean isNullOrEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
