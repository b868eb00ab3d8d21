/*
 * Manages one banner and one interstitial ad through the ad SDK's BannerAd and InterstitialAd
 * classes. The public show and hide methods and the lifecycle callbacks never touch the ads
 * directly. They post message codes 0 to 4 to the static adHandler, which builds, shows, hides,
 * loads or destroys the ads. All ad objects and views sit in static fields shared by every
 * instance, so message 0 from Create must be handled before codes 1, 2 or 3, which dereference
 * those fields. The interstitial is shown only from its listener's onAdReady, after loadAd
 * finishes.
 */
package com.fentavik;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.actcap.ayc3.Girls3;

import com.oppo.mobad.api.ad.BannerAd;
import com.oppo.mobad.api.ad.InterstitialAd;
import com.oppo.mobad.api.listener.IBannerAdListener;
import com.oppo.mobad.api.listener.IInterstitialAdListener;

public class Fad implements Girls3.LifeCycle {

	/**
	 * 调试标签
	 */
	public static final String TAG = "AD-all";
	public static boolean isShowtv;
	public static BannerAd mBannerAd;
	public static RelativeLayout mAdContainer;
	public static ViewGroup mContainer;
	public static InterstitialAd mInterstitialAd;

	public void and_showAd() {
		adHandler.sendEmptyMessage(1);
	}

	public void and_hideAd() {
		adHandler.sendEmptyMessage(2);
	}

	public void and_ShowInterstitialAd() {
		adHandler.sendEmptyMessage(3);
	}

	/**
	 *首次广告加载
	 */
	@Override
	public void Create() {
		// Code 0 runs initAllAd, which assigns mBannerAd, mAdContainer and mInterstitialAd; the
		// other show and hide paths assume these are already set.
		adHandler.sendEmptyMessage(0);
	}

	/**
	 * 处理广告加载
	 */
	public static Handler adHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Unknown codes fall through to default and are ignored. Because the work happens
			// here, ad and view calls run on the looper of the thread that initialized this class,
			// whichever thread posted the message.
			switch (msg.what) {
			case 0:
				initAllAd();
				break;
			case 1: // 横幅
				mi_showad();
				break;
			case 2: // 关闭横幅
				mi_hidead();
				break;
			case 3: // 插屏
				mi_showCp();
				break;
			case 4: // 关闭所有广告
				mi_closead();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 广告展示前初始化
	 */
	public static void initAllAd() {
		// The banner goes first because it creates and attaches the window container that codes 1,
		// 2 and 4 act on; the interstitial only gets its object and listener here and loads later.
		BannerAd();
		ChaPing();
	}

	/**
	 * 横幅
	 */
	public static void BannerAd() {
		mBannerAd = new BannerAd(Base.mActivity, "32622");
		mBannerAd.setAdListener(mBannerLis);
		WindowManager windowManager = (WindowManager) Base.mActivity.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// FLAG_NOT_FOCUSABLE keeps key input focus with the game's own window rather than the
		// banner overlay.
		params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// The banner window is 8 percent of the display height, truncated by the cast: a
		// 1920-pixel-high display gives 153.6, stored as 153. The width is the full display width.
		params.height = (int) (windowManager.getDefaultDisplay().getHeight() * 0.08);
		params.width = windowManager.getDefaultDisplay().getWidth();
		params.alpha = 1.0f;
		params.format = PixelFormat.RGBA_8888;
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		mAdContainer = new RelativeLayout(Base.mActivity);
		mContainer = mAdContainer;
		// The container is added as its own window through WindowManager, not into the activity's
		// layout, so mi_closead must remove it the same way.
		windowManager.addView(mContainer, params);
		View adView = mBannerAd.getAdView();
		// If the SDK returns no view, the container stays empty, but it is still attached and
		// loadAd still runs.
		if (adView != null) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mContainer.addView(adView, lp);
		}
		// The banner stays hidden until message 1 arrives, even though it is already loading.
		mAdContainer.setVisibility(View.GONE);
		mBannerAd.loadAd();
	}

	/**
	 * 插屏
	 */
	public static void ChaPing() {
		// 初始化插屏对象
		mInterstitialAd = new InterstitialAd(Base.mActivity, "32624");
		// The listener is set before any loadAd, so the first onAdReady already reaches the code
		// that calls showAd.
		mInterstitialAd.setAdListener(mInterstitialLis);
	}

	/**
	 * 加载插屏
	 */
	public static void mi_showCp() {
		// onAdReady shows the ad once loading finishes.
		mInterstitialAd.loadAd();
	}

	/**
	 * 加载banner
	 */
	public static void mi_showad() {
		// Each show request reloads the banner before making the container visible. Hiding does
		// not stop or destroy it.
		mBannerAd.loadAd();
		mAdContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭banner
	 */
	private static void mi_hidead() {
		// This only hides the container; the window and the loaded banner stay in place for the
		// next message 1.
		mAdContainer.setVisibility(View.GONE);
	}

	/**
	 * 关闭所有广告
	 */
	private static void mi_closead() {
		// 销毁插屏
		if (mInterstitialAd != null)
			mInterstitialAd.destroyAd();
		// 销毁横幅
		if (mBannerAd != null)
			mBannerAd.destroyAd();
		// 移除横幅容器
		if (mAdContainer != null)
			((WindowManager) Base.mActivity.getSystemService(Context.WINDOW_SERVICE)).removeView(mAdContainer);
		Log.e(TAG, "=========closeAd=============");
	}

	@Override
	public void Start() {
	}

	@Override
	public void Restart() {
	}

	@Override
	public void ActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Static, so the skip-first-resume behaviour happens once per process, not once per Fad
	 * instance.
	 */
	public static boolean isFirst = true;

	/**
	 * 显示广告
	 * 前后台切换显示插屏
	 * isFirst 第一次不显示，用于启动是检测
	 */
	@Override
	public void Resume() {
		// The first Resume after launch only clears the flag. Every later Resume, such as
		// returning from the background, posts message 3 and loads an interstitial.
		if (isFirst) {
			isFirst = false;
		} else {
			adHandler.sendEmptyMessage(3);
		}
	}

	@Override
	public void Pause() {

	}

	@Override
	public void Stop() {
	}

	@Override
	public void Destory() {
		// Destroys both ads and takes the container out of the window manager; the fields stay,
		// so later show messages would use destroyed objects.
		adHandler.sendEmptyMessage(4);
	}


	/**
	 * 插屏广告监听器
	 */
	public static IInterstitialAdListener mInterstitialLis = new IInterstitialAdListener() {

		@Override
		public void onAdShow() {
			Log.e("IInterstitialAdListener", "onAdShow");
		}

		@Override
		public void onAdReady() {
			Log.e("IInterstitialAdListener", "onAdReady");
			// This runs once per successful mi_showCp load. A failed load only logs in onAdFailed
			// and shows nothing.
			mInterstitialAd.showAd();
		}

		@Override
		public void onAdFailed(String errMsg) {
			// A null error message is logged as an empty string instead of the text "null".
			Log.e("IInterstitialAdListener", "onAdFailed:errMsg=" + (errMsg==null?"":errMsg));
		}

		@Override
		public void onAdClose() {
			Log.e("IInterstitialAdListener", "onAdClose");
		}

		@Override
		public void onAdClick() {
			Log.e("IInterstitialAdListener", "onAdClick");
		}
	};

	/**
	 * 横幅广告监听器
	 */
	public static IBannerAdListener mBannerLis = new IBannerAdListener() {
		@Override
		public void onAdShow() {
			Log.e("IBannerAdListener", "onAdShow");
		}

		@Override
		public void onAdReady() {
			Log.e("IBannerAdListener", "onAdReady");

		}

		@Override
		public void onAdFailed(String errMsg) {
			Log.e("IBannerAdListener", "onAdFailed:errMsg=" + (errMsg==null?"":errMsg));

		}

		@Override
		public void onAdClose() {
			Log.e("IBannerAdListener", "onAdClose");
		}

		@Override
		public void onAdClick() {
			Log.e("IBannerAdListener", "onAdClick");
		}
	};
}
