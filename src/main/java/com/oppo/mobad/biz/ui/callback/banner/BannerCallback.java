package com.oppo.mobad.biz.ui.callback.banner;

import android.view.View;

import com.oppo.mobad.biz.ui.data.AdItemData;

/**
 * BANNER回调: a click on a banner view, with the creative's last touch points
 * (DOWN x,y then UP x,y) and the clicked material.
 */
public interface BannerCallback {

	/**
	 * The listeners pass creative.touchPoints itself, so copy it to keep it past later touches.
	 */
	void onTopClick(View view, int[] touchPoints, AdItemData material);

	void onBottomClick(View view, int[] touchPoints, AdItemData material);
}
