/*
 * Both overloads pass straight through to android.util.Log.d with the same tag.
 */
package com.oppo.cmn.base.log;

import android.util.Log;

/**
 * 日志工具
 */
public final class LogTool {

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void debug(String tag, String message, Throwable throwable) {
		Log.d(tag, message, throwable);
	}
}
