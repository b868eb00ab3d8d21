package com.oppo.mobad.api.listener;

/**
 * STAND-IN for the ad service's banner listener (not rebuilt here).
 */
public interface IBannerAdListener {
	void onAdShow();

	void onAdReady();

	void onAdFailed(String errMsg);

	void onAdClose();

	void onAdClick();
}
