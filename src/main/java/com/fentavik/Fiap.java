/*
 * Maps a productIndex to its price in yuan and pays for it. get_price and android_pay both go
 * through only_price, whose "" for an index outside prices means no displayed price and no
 * payment. A paid order reports the index and its price to Base.pay; an unpaid one shows a toast.
 */
package com.fentavik;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.widget.Toast;

import com.pay.BillingService;

/**
 * 商店: the items a productIndex names, their prices in yuan, and their payment.
 */
public class Fiap {

	// 商品价格（元），下标即 productIndex
	private static final int[] prices = { 2, 4, 6, 10, 20, 30, 6 };
	// 限时特惠
	public static final int timeBoxIndex = 6;

	/**
	 * 游戏显示的价格，如 "6元"；商店外的下标为 ""
	 */
	public String get_price(int productIndex) {
		String price = only_price(productIndex);
		return price.equals("") ? "" : price + "元";
	}

	public String only_price(int productIndex) {
		// Both bounds matter: -1 and 7 each give "", while index 6 gives "6".
		if (productIndex < 0 || productIndex >= prices.length) {
			return "";
		}
		return String.valueOf(prices[productIndex]);
	}

	public void android_pay(final int productIndex) {
		String price = only_price(productIndex);
		if (price.equals("")) {
			Log.e("Fiap", "no product:" + productIndex);
			return;
		}
		BillingService.pay(Base.mActivity, Base.get_order_id(), price,
				new BillingService.PayCallback() {

					@Override
					public void onPayResult(String orderId, boolean paid) {
						Log.e("Fiap", "order:" + orderId + " paid:" + paid);
						if (paid) {
							// The index already passed the only_price check, so this lookup stays
							// in range; index 2 reports (2, 6).
							Base.pay(productIndex, prices[productIndex]);
						} else {
							// The toast goes through runOnUiThread, so it works whichever thread
							// delivers the callback.
							Base.mActivity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(Base.mActivity, "支付失败！",
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				});
	}

	// 购买限时特惠
	public void BuytimeBox() {
		android_pay(timeBoxIndex);
	}

	// 声音开关：铃声模式为正常时为 1
	public int and_sound() {
		AudioManager audio = (AudioManager) Base.mActivity
				.getSystemService(Context.AUDIO_SERVICE);
		return audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL ? 1 : 0;
	}
}
