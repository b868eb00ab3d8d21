/*
 * Screen measurements taken from the window manager and from the resources' display metrics.
 */
package com.oppo.cmn.base.device.screen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕工具
 */
public final class ScreenTool {

	/**
	 * The display's long side over its short side, so 2160x1080 gives 2.0 in either orientation.
	 */
	public static float getAspectRatio(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getRealMetrics(metrics);
		int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
		int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
		// A zero short side gives 0 rather than a division by zero.
		return shortSide > 0 ? (float) longSide / shortSide : 0F;
	}

	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 before truncating rounds to nearest: 10.3 dip at density 2.0 is 20.6, then
		// 21.1 after adding 0.5, then 21.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
	}
}
