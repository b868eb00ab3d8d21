package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.oppo.mobad.api.listener.IInterstitialAdListener;

/**
 * STAND-IN for the ad service's interstitial (not rebuilt here): a plain placeholder dialog.
 * Loading reports onAdReady, showing onAdShow (once while it is on screen), closing onAdClose.
 */
public class InterstitialAd {
	private final Activity activity;
	private final String posId;
	private IInterstitialAdListener listener;
	private AlertDialog dialog;

	public InterstitialAd(Activity activity, String posId) {
		this.activity = activity;
		this.posId = posId;
	}

	public void setAdListener(IInterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		listener.onAdReady();
	}

	public void showAd() {
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		dialog = new AlertDialog.Builder(activity).setTitle("插屏广告").setMessage("广告位 " + posId)
				.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onAdClose();
					}
				}).show();
		listener.onAdShow();
	}

	public void destroyAd() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
