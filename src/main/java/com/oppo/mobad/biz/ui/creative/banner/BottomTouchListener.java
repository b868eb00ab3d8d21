/*
 * Records where a touch on a secondary banner view starts and ends in the creative's touchPoints,
 * the press in slots 0 and 1 and the release in slots 2 and 3. It returns false, so the view still
 * handles the event, including its click.
 */
package com.oppo.mobad.biz.ui.creative.banner;

import android.view.MotionEvent;
import android.view.View;

final class BottomTouchListener implements View.OnTouchListener {
	final BannerCreative creative;

	BottomTouchListener(BannerCreative creative) {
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
