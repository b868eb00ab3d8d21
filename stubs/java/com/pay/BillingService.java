package com.pay;

import android.app.Activity;
import android.util.Log;

/**
 * STAND-IN for the billing service, which is not rebuilt here. It answers every order unpaid;
 * only a test's own call to setPaidForTest makes it answer paid.
 */
public final class BillingService {

	public interface PayCallback {
		void onPayResult(String orderId, boolean paid);
	}

	private static boolean paid = false;

	public static void setPaidForTest(boolean value) {
		paid = value;
	}

	public static void pay(Activity activity, String orderId, String price, PayCallback callback) {
		Log.i("BillingService", "order " + orderId + " price " + price + " paid " + paid);
		callback.onPayResult(orderId, paid);
	}
}
