/*
 * Drives Fentavik's static calls against a Girls3 started under Robolectric. It checks what they
 * leave behind: dialogs, toasts, started intents, the banner's visibility and the calls recorded
 * in ShadowBase. Many results appear only after work on the main looper or on other threads, so
 * each step that expects one first runs idle(). idle() waits through GameConsole.settle for
 * threads started since setup. Each test starts from an empty ShadowBase.calls, with billing
 * unpaid and Fad.isFirst set to true.
 */
package com.fentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.pay.BillingService;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import cn.actcap.ayc3.Girls3;

/** The app's bridge calls, made as the game's native code makes them, after Girls3 has started. */
@RunWith(RobolectricTestRunner.class)
public class FentavikTest {

	/**
	 * Threads that were alive before the Activity was built; settle ignores them and waits only
	 * for newer ones.
	 */
	private Set<Thread> before;
	private ActivityController<Girls3> controller;
	private Girls3 activity;

	/**
	 * Order matters: shared static state is reset and the thread snapshot is taken before setup(),
	 * so the threads that Girls3 starts count as work that idle() waits for.
	 */
	@Before
	public void start() throws Exception {
		ShadowBase.calls.clear();
		BillingService.setPaidForTest(false);
		Fad.isFirst = true; // a new process
		before = GameConsole.threads();
		controller = Robolectric.buildActivity(Girls3.class).setup();
		activity = controller.get();
		idle();
	}

	private void idle() throws InterruptedException {
		GameConsole.settle(before);
	}

	/**
	 * Returns null unless the latest AlertDialog is still showing, so a dismissed dialog reads as
	 * no dialog.
	 */
	private static AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/**
	 * String.valueOf renders the CharSequence message, or the text "null" when there is none.
	 */
	private static String message() {
		return String.valueOf(shadowOf(dialog()).getMessage());
	}

	/**
	 * Clicks a button on the showing dialog, then waits so that the click's follow-up work is done
	 * before the next assertion.
	 */
	private void tap(int which) throws InterruptedException {
		dialog().getButton(which).performClick();
		idle();
	}

	private void offline() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	/**
	 * These are views added straight to the window manager rather than to the Activity's content;
	 * the banner strip is expected among them.
	 */
	private List<View> windowViews() {
		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startSetsUpBaseAndAds() {
		assertSame(activity, Base.mActivity);
		assertTrue(Base.iap != null && Base.ad != null && Base.qudao != null);
		// The banner container sits in its own window with the banner view inside it, and stays
		// GONE until c2d_showAd.
		assertTrue(windowViews().contains(Fad.mAdContainer));
		assertSame(Fad.mAdContainer, Fad.mBannerAd.getAdView().getParent());
		assertEquals(View.GONE, Fad.mAdContainer.getVisibility());
		assertTrue(Fad.mInterstitialAd != null);
		assertNull("no interstitial on launch", dialog());
	}

	@Test
	public void remoteConfigFollowsTheServer() {
		// These expect the values from the config answer for this package, which is already loaded
		// by the time setup's idle() returns.
		assertTrue(Fentavik.c2d_canEveryDay());
		assertTrue(Fentavik.everyDayPopBoxOnOff());
		assertEquals(1, Fentavik.c2d_canShowGBA());
		assertEquals("http://config.example/guide/ayc3.html", Base.sendurl);
	}

	@Test
	public void configWithoutTheKeysKeepsTheDefaults() throws Exception {
		// the config server knows no such package and answers {}
		Base.mActivity = new Activity() {
			@Override
			public String getPackageName() {
				return "unknown.package";
			}

			@Override
			public Object getSystemService(String name) {
				return activity.getSystemService(name);
			}
		};
		// Message 1 is expected to fetch the config again under the unknown package, whose empty
		// answer leaves each flag at false or 0.
		Base.b_handler.sendEmptyMessage(1);
		idle();
		assertFalse(Fentavik.c2d_canEveryDay());
		assertFalse(Fentavik.everyDayPopBoxOnOff());
		assertEquals(0, Fentavik.c2d_canShowGBA());
	}

	@Test
	public void dailyPromotionBuysTheLimitedTimeOffer() throws Exception {
		Fentavik.everyDayPopBox();
		idle();
		assertEquals("您要购买限时特惠吗？", message());
		tap(DialogInterface.BUTTON_POSITIVE);
		// Billing starts unpaid, so the first purchase fails: a toast appears and nothing is
		// delivered.
		assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowBase.calls.isEmpty());

		BillingService.setPaidForTest(true);
		Fentavik.everyDayPopBox();
		idle();
		tap(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("cpay 6 6"), ShadowBase.calls);
	}

	@Test
	public void purchaseDeliversOnlyWhenPaid() throws Exception {
		assertEquals("6元", Fentavik.c2d_get_price(2));
		assertEquals("6", Fentavik.c2d_localprice(2));
		Fentavik.c2d_pay(2);
		idle();
		assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowBase.calls.isEmpty());

		BillingService.setPaidForTest(true);
		Fentavik.c2d_pay(2);
		idle();
		// The paid delivery is recorded as index 2 at price 6, matching the "6元" shown above.
		assertEquals(Arrays.asList("cpay 2 6"), ShadowBase.calls);
	}

	@Test
	public void indexOutsideTheShopHasNoPriceAndBuysNothing() throws Exception {
		// 7 is one past the last index and -1 is below the first, so both give "". c2d_pay(7)
		// neither pays nor shows a toast, even with billing set to pay.
		assertEquals("", Fentavik.c2d_get_price(7));
		assertEquals("", Fentavik.c2d_localprice(-1));
		BillingService.setPaidForTest(true);
		Fentavik.c2d_pay(7);
		idle();
		assertTrue(ShadowBase.calls.isEmpty());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	/**
	 * Opens the redeem dialog, types code into the first child of its custom view and confirms.
	 * The EditText is expected to sit at that position.
	 */
	private void redeem(String code) throws InterruptedException {
		Fentavik.c2d_redeem();
		idle();
		assertEquals("请输入兑换码", String.valueOf(shadowOf(dialog()).getTitle()));
		EditText field = (EditText) ((android.view.ViewGroup) shadowOf(dialog()).getView()).getChildAt(0);
		field.setText(code);
		tap(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void redeemCodeDeliversItsGiftOnce() throws Exception {
		// Holds whatever dialog was latest before the first redeem; the last assertion checks that
		// the final result is a different dialog.
		AlertDialog codeDialog = ShadowAlertDialog.getLatestAlertDialog();
		redeem("");
		assertNull("an empty code does nothing", dialog());

		redeem("NOSUCHCODE");
		assertEquals("兑换码错误!", message());

		redeem("BOYPACK01");
		assertEquals("获得了“魔兽装礼包（男孩）”!", message());
		// The gift code is recorded like a purchase: item 10 at price 0.
		assertEquals(Arrays.asList("cpay 10 0"), ShadowBase.calls);

		redeem("BOYPACK01");
		assertEquals("used once", "兑换码错误!", message());

		redeem("COINS500");
		assertEquals("获得了500金币!", message());
		// A coin code records redeemcoin with its amount instead of a purchase.
		assertEquals(Arrays.asList("cpay 10 0", "redeemcoin 500"), ShadowBase.calls);
		assertNotSame(codeDialog, dialog());
	}

	@Test
	public void redeemOfflineSaysSo() throws Exception {
		offline();
		Fentavik.c2d_redeem();
		idle();
		assertEquals("连接不到网络。", message());
	}

	@Test
	public void nameShieldRejectsSensitiveWords() throws Exception {
		// An accepted name returns true with no toast. A rejected one returns false, and its toast
		// is checked only after idle() lets it post.
		assertTrue(Fentavik.c2d_NameShield("小明"));
		assertEquals(0, ShadowToast.shownToastCount());
		assertFalse(Fentavik.c2d_NameShield("我是ADMIN"));
		idle();
		assertEquals("您输入的内容含敏感词汇请修改！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void operatorFollowsTheSimOperatorCode() {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// 46000 maps to 1, 46003 to 2 and 46001 to 3; an unlisted code such as 31026 gives 0.
		String[] codes = { "46000", "46003", "46001", "31026" };
		int[] operators = { 1, 2, 3, 0 };
		for (int i = 0; i < codes.length; i++) {
			shadowOf(telephony).setSimOperator(codes[i]);
			assertEquals(codes[i], operators[i], Fentavik.c2d_get_operator());
		}
	}

	@Test
	public void alertShowsADialog() throws Exception {
		Fentavik.c2d_alert("标题", "内容");
		idle();
		assertEquals("标题", String.valueOf(shadowOf(dialog()).getTitle()));
		assertEquals("内容", message());
	}

	@Test
	public void appInfoComesFromTheManifest() {
		assertEquals("oppo", Fentavik.c2d_get_umeng_channel());
		assertEquals("1.0.3", Fentavik.c2d_get_game_version());
		assertEquals("3", Fentavik.c2d_get_game_code());
	}

	@Test
	public void canCommentIsWhetherOnline() {
		assertTrue(Fentavik.c2d_canComment());
		offline();
		assertFalse(Fentavik.c2d_canComment());
	}

	@Test
	public void commentOpensTheStorePage() throws Exception {
		Fentavik.c2d_comment();
		idle();
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=cn.actcap.ayc3", intent.getDataString());
	}

	@Test
	public void exitAsksFirst() throws Exception {
		Fentavik.c2d_exit_game();
		idle();
		assertEquals("您确定要离开了吗？", message());
		// The negative button closes the dialog and leaves the process running. The positive
		// button kills this process, which Robolectric records instead of ending the run.
		tap(DialogInterface.BUTTON_NEGATIVE);
		assertNull(dialog());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

		Fentavik.c2d_exit_game();
		idle();
		tap(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void followAndContactOpenTheGamePage() {
		// Neither call needs idle(): each intent is already recorded when the call returns.
		Fentavik.c2d_facebookAttention();
		assertEquals("http://www.facebook.com/examplegamepage", started().getDataString());
		Fentavik.c2d_goContact();
		assertEquals("http://www.facebook.com/examplegamepage", started().getDataString());
	}

	@Test
	public void guideOpensTheConfiguredUrl() {
		assertEquals(1, Fentavik.c2d_canShowGBA());
		Fentavik.c2d_showGBA();
		assertEquals("http://config.example/guide/ayc3.html", started().getDataString());
	}

	@Test
	public void adsShowHideInterstitialAndDestroy() throws Exception {
		Fentavik.c2d_showAd();
		idle();
		assertEquals(View.VISIBLE, Fad.mAdContainer.getVisibility());
		Fentavik.c2d_hideAd();
		idle();
		assertEquals(View.GONE, Fad.mAdContainer.getVisibility());

		Fentavik.c2d_ShowInterstitialAd();
		idle();
		assertEquals("插屏广告", String.valueOf(shadowOf(dialog()).getTitle()));
		tap(DialogInterface.BUTTON_POSITIVE);
		assertNull(dialog());

		// This pause, stop, restart and resume cycle goes through Girls3's forwarding; the
		// interstitial dialog is expected to show again afterwards.
		controller.pause().stop();
		controller.restart().resume();
		idle();
		assertEquals("back in the foreground", "插屏广告", String.valueOf(shadowOf(dialog()).getTitle()));

		// The banner view is captured before destroy so that its parent can still be checked after
		// teardown.
		View banner = Fad.mBannerAd.getAdView();
		// Destroy must dismiss the dialog, detach the banner view and take the container out of
		// the window.
		controller.pause().stop().destroy();
		idle();
		assertNull(dialog());
		assertNull(banner.getParent());
		assertFalse("the banner strip leaves the window", windowViews().contains(Fad.mAdContainer));
	}

	@Test
	public void featuresNotInThisBuildSaySo() throws Exception {
		// Every unsupported call shows the same notice, which is dismissed before the next call so
		// that each check sees a fresh dialog.
		Runnable[] calls = { Fentavik::c2d_goShare, () -> Fentavik.c2d_goShare(1), Fentavik::c2d_restore,
				() -> Fentavik.c2d_showWhichQiang(0), Fentavik::c2d_moregames };
		for (Runnable call : calls) {
			call.run();
			idle();
			assertEquals("此版本暂不支持此功能！", message());
			tap(DialogInterface.BUTTON_POSITIVE);
		}
		assertEquals(0, Fentavik.c2d_howManyqiang());
		assertEquals(0, Fentavik.c2d_canShowQiang());
	}

	@Test
	public void flags() {
		// The value follows the ringer mode: 1 in normal mode and 0 once the ringer is silent.
		assertEquals(1, Fentavik.c2d_get_ismusic());
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertEquals(0, Fentavik.c2d_get_ismusic());
		assertEquals(0, Fentavik.c2d_isGameExitAlert());
		assertEquals(4, Fentavik.c2d_qudao());
	}
}
