package com.oppo.mobad.api.listener;

/**
 * STAND-IN for the ad service's interstitial listener (not rebuilt here).
 */
public interface IInterstitialAdListener {
	void onAdShow();

	void onAdReady();

	void onAdFailed(String errMsg);

	void onAdClose();

	void onAdClick();
}
