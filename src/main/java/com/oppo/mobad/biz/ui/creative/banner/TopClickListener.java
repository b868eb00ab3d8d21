/*
 * Forwards a click to the creative's callback as onTopClick, with touchPoints read at click time
 * and the bound material; without a callback the click is dropped.
 */
package com.oppo.mobad.biz.ui.creative.banner;

import android.view.View;

import com.oppo.mobad.biz.ui.data.AdItemData;

final class TopClickListener implements View.OnClickListener {
	final BannerCreative creative;
	final AdItemData material;

	TopClickListener(BannerCreative creative, AdItemData material) {
		this.creative = creative;
		this.material = material;
	}

	@Override
	public final void onClick(View v) {
		if (creative.callback != null) {
			creative.callback.onTopClick(v, creative.touchPoints, material);
		}
	}
}
