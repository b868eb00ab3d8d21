package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oppo.mobad.api.listener.IBannerAdListener;

/**
 * STAND-IN for the ad service's banner (not rebuilt here): its view is a plain placeholder strip;
 * loading reports onAdReady then onAdShow; destroying takes the view off its parent.
 */
public class BannerAd {
	private final TextView adView;
	private IBannerAdListener listener;

	public BannerAd(Activity activity, String posId) {
		adView = new TextView(activity);
		adView.setText("广告 " + posId);
		adView.setGravity(Gravity.CENTER);
		adView.setTextColor(Color.WHITE);
		adView.setBackgroundColor(0xFF2E5AAC);
	}

	public void setAdListener(IBannerAdListener listener) {
		this.listener = listener;
	}

	public View getAdView() {
		return adView;
	}

	public void loadAd() {
		if (listener != null) {
			listener.onAdReady();
			listener.onAdShow();
		}
	}

	public void destroyAd() {
		if (adView.getParent() != null) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
	}
}
