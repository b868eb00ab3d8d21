/*
 * Does the same recording as BottomTouchListener for views set up through setClickListeners: press
 * x and y go to touchPoints 0 and 1, release x and y go to 2 and 3, other actions are ignored, and
 * returning false lets the click listener still fire.
 */
package com.oppo.mobad.biz.ui.creative.banner;

import android.view.MotionEvent;
import android.view.View;

final class TopTouchListener implements View.OnTouchListener {
	final BannerCreative creative;

	TopTouchListener(BannerCreative creative) {
		this.creative = creative;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_UP == event.getAction()) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					creative.touchPoints[0] = (int) event.getX();
					creative.touchPoints[1] = (int) event.getY();
					break;
				case MotionEvent.ACTION_UP:
					creative.touchPoints[2] = (int) event.getX();
					creative.touchPoints[3] = (int) event.getY();
					break;
				default:
					break;
			}
		}
		return false;
	}
}
