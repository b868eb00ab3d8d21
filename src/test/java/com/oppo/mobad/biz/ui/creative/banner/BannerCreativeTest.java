/*
 * Exercises BannerCreative from a caller's side through a Banner subclass. The subclass fills the
 * container with two text views, a close button and a logo. The tests read back layout sizes and
 * rules, the logo colour for each ad source, the touch points that reach the callback, and the
 * screen-shape flags at several aspect ratios. xhdpi means density 2.0, which fixes the pixel
 * numbers that the layout assertions expect.
 */
package com.oppo.mobad.biz.ui.creative.banner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.mobad.biz.ui.callback.banner.BannerCallback;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.biz.ui.data.AdItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The library as a caller uses it: its own BannerCreative and BannerCallback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class BannerCreativeTest {

	/** A caller's banner: an ad view at the top side and a secondary one at the bottom side. */
	static class Banner extends BannerCreative {
		/**
		 * These are created in bindBanner. logo copies the base class's logoView after showLogo,
		 * so it reflects the final drawable and visibility.
		 */
		TextView adView;
		TextView secondaryView;
		ImageView logo;

		Banner(Context context, BannerCallback callback) {
			super(context, callback);
		}

		@Override
		public void bindBanner(AdItemData material, boolean isTop) {
			// The text views go in before the close button and logo are added, and each bind
			// leaves four children in the container.
			adView = new TextView(context);
			secondaryView = new TextView(context);
			container.addView(adView, new RelativeLayout.LayoutParams(-1, -1));
			container.addView(secondaryView, new RelativeLayout.LayoutParams(-1, -1));
			// The click test shows that setClickListeners wires the top-side callback and
			// setSecondaryClickListeners the bottom-side one.
			setClickListeners(adView, material);
			setSecondaryClickListeners(secondaryView, material);
			addCloseButton(isTop);
			addLogoView(isTop);
			showLogo(material, isTop);
			logo = logoView;
		}

		@Override
		public void bindData(AdData data) {
			bindBanner(data.getAdItemList().get(0), true);
		}

		@Override
		public void initView() {
		}

		@Override
		public void prepareViews() {
		}

		@Override
		public void updateAd(AdItemData material) {
		}

		/**
		 * Clearing both listeners makes performClick return false and stops any further callback.
		 */
		@Override
		public void release() {
			clearListeners(adView);
			clearListeners(secondaryView);
		}

		/**
		 * Exposes the three protected screen checks in a fixed order: curved, shaped, then full
		 * screen.
		 */
		boolean[] shape() {
			return new boolean[] { isCurvedScreen(), isShapedScreen(), isFullScreen() };
		}
	}

	/** Records each click as side, view, touch points and material. */
	final List<Object[]> clicks = new ArrayList<Object[]>();
	/**
	 * Points are cloned so that later writes to the creative's array cannot change a click that
	 * was already recorded.
	 */
	final BannerCallback callback = new BannerCallback() {
		@Override
		public void onTopClick(View view, int[] touchPoints, AdItemData material) {
			clicks.add(new Object[] { "top", view, touchPoints.clone(), material });
		}

		@Override
		public void onBottomClick(View view, int[] touchPoints, AdItemData material) {
			clicks.add(new Object[] { "bottom", view, touchPoints.clone(), material });
		}
	};

	final Activity activity = Robolectric.setupActivity(Activity.class);

	private Banner bind(AdItemData material, boolean isTop) {
		Banner banner = new Banner(activity, callback);
		banner.bindBanner(material, isTop);
		return banner;
	}

	private static int rule(View view, int verb) {
		return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRule(verb);
	}

	/**
	 * Samples pixel (1,1) of the logo bitmap; the tests tell the sources apart by this colour.
	 */
	private static int logoColor(Banner banner) {
		return ((BitmapDrawable) banner.logo.getDrawable()).getBitmap().getPixel(1, 1);
	}

	@Test
	public void bannerLayoutAtTopAndBottom() {
		AdItemData material = new AdItemData("gdt", true);
		Banner top = bind(material, true);
		RelativeLayout container = top.getContainer();
		// At density 2.0, 720 by 114 pixels is 360 by 57 dp, the 56-pixel logo is 28 dp and the
		// 36-pixel close view is 18 dp.
		assertEquals(720, container.getLayoutParams().width);
		assertEquals(114, container.getLayoutParams().height);
		assertEquals(RelativeLayout.TRUE, rule(top.closeView, RelativeLayout.ALIGN_PARENT_TOP));
		assertEquals(RelativeLayout.TRUE, rule(top.closeView, RelativeLayout.ALIGN_PARENT_LEFT));
		assertEquals(RelativeLayout.TRUE, rule(top.logo, RelativeLayout.ALIGN_PARENT_TOP));
		assertEquals(RelativeLayout.TRUE, rule(top.logo, RelativeLayout.ALIGN_PARENT_RIGHT));
		assertEquals(56, top.logo.getLayoutParams().width);
		assertEquals(36, top.closeView.getLayoutParams().height);
		assertTrue(top.closeView.getDrawable() != null);

		Banner bottom = bind(material, false);
		// A bottom banner swaps the vertical rule: ALIGN_PARENT_BOTTOM is set and ALIGN_PARENT_TOP
		// is left at 0.
		assertEquals(RelativeLayout.TRUE, rule(bottom.closeView, RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertEquals(0, rule(bottom.closeView, RelativeLayout.ALIGN_PARENT_TOP));
		assertEquals(RelativeLayout.TRUE, rule(bottom.logo, RelativeLayout.ALIGN_PARENT_BOTTOM));

		// refresh empties the container, bindData fills it again with four children, and
		// removeViews empties it once more.
		assertEquals(4, container.getChildCount());
		top.refresh();
		assertEquals(0, container.getChildCount());
		bottom.refresh();
		bottom.bindData(new AdData(Collections.singletonList(material)));
		assertEquals(4, bottom.getContainer().getChildCount());
		bottom.removeViews();
		assertEquals(0, bottom.getContainer().getChildCount());
	}

	@Test
	public void logoFollowsTheAdSourceAndSide() {
		// Each case pairs a source with a side and the colour expected for that pair. A null
		// source still gets a visible logo in its own colour.
		assertEquals(Color.rgb(110, 220, 150), logoColor(bind(new AdItemData("gdt", true), true)));
		assertEquals(Color.rgb(0, 90, 40), logoColor(bind(new AdItemData("gdt_api", true), false)));
		assertEquals(Color.rgb(120, 160, 255), logoColor(bind(new AdItemData("bd", true), true)));
		assertEquals(Color.rgb(20, 50, 150), logoColor(bind(new AdItemData("bd_api", true), false)));
		assertEquals(Color.rgb(190, 190, 190), logoColor(bind(new AdItemData("ks", true), true)));
		Banner noSource = bind(new AdItemData(null, true), false);
		assertEquals(Color.rgb(70, 70, 70), logoColor(noSource));
		assertEquals(View.VISIBLE, noSource.logo.getVisibility());

		// With showLogo false the logo is GONE and has no drawable.
		Banner hidden = bind(new AdItemData("gdt", false), true);
		assertEquals(View.GONE, hidden.logo.getVisibility());
		assertNull(hidden.logo.getDrawable());
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void touchPointsAndClicksReachTheCallback() {
		AdItemData material = new AdItemData("bd", true);
		Banner banner = bind(material, true);
		// Attaching the container and idling lays it out, so the views receive dispatched touch
		// events.
		activity.setContentView(banner.getContainer());
		shadowOf(Looper.getMainLooper()).idle();

		// DOWN (10,20), MOVE (50,60) and UP (30,40) leave {10,20,30,40}, so the MOVE is not
		// recorded, and the DOWN-UP pair counts as one top-side click.
		touch(banner.adView, MotionEvent.ACTION_DOWN, 10, 20);
		touch(banner.adView, MotionEvent.ACTION_MOVE, 50, 60);
		touch(banner.adView, MotionEvent.ACTION_UP, 30, 40);
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(new int[] { 10, 20, 30, 40 }, banner.touchPoints);
		assertEquals(1, clicks.size());
		assertEquals("top", clicks.get(0)[0]);
		assertSame(banner.adView, clicks.get(0)[1]);
		assertArrayEquals(new int[] { 10, 20, 30, 40 }, (int[]) clicks.get(0)[2]);
		assertSame(material, clicks.get(0)[3]);

		// A tap on the secondary view arrives as a bottom-side click with its own points
		// {1,2,3,4}.
		touch(banner.secondaryView, MotionEvent.ACTION_DOWN, 1, 2);
		touch(banner.secondaryView, MotionEvent.ACTION_UP, 3, 4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("bottom", clicks.get(1)[0]);
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, (int[]) clicks.get(1)[2]);

		banner.release();
		assertFalse(banner.adView.performClick());
		assertFalse(banner.secondaryView.performClick());
		assertEquals(2, clicks.size());
	}

	@Test
	public void screenShapeFollowsTheAspectRatio() {
		Banner banner = bind(new AdItemData("gdt", true), true);
		// Height over width is 2.0, about 2.17, about 2.11 and about 1.78. The expected flags give
		// full screen at 2.0, curved at 2.17, shaped at 2.11 and none at 1.78.
		String[] screens = { "w360dp-h720dp", "w360dp-h780dp", "w360dp-h760dp", "w360dp-h640dp" };
		boolean[][] shapes = { { false, false, true }, { true, false, false }, { false, true, false },
				{ false, false, false } };
		for (int i = 0; i < screens.length; i++) {
			// The same Banner gives different flags after each qualifier change, so the shape is
			// computed on each call rather than at bind time.
			RuntimeEnvironment.setQualifiers(screens[i] + "-xxhdpi");
			assertArrayEquals(screens[i], shapes[i], banner.shape());
		}
	}
}
