/*
 * Base for banner creatives: it builds a RelativeLayout container sized from the banner dp
 * constants, then calls initView from the constructor so subclasses create their views at once.
 * Subclasses bind an item through bindBanner and place a close button on the left and a logo on
 * the right, each aligned to the top or bottom edge by a flag. Every touch listener set here
 * points back to this creative, so they all record into the same touchPoints array. removeViews
 * empties the container but keeps closeView and logoView for reuse.
 */
package com.oppo.mobad.biz.ui.creative.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.cmn.base.device.screen.ScreenTool;
import com.oppo.cmn.base.resource.asset.AssetTool;
import com.oppo.cmn.base.text.StringTool;
import com.oppo.mobad.biz.ui.callback.banner.BannerCallback;
import com.oppo.mobad.biz.ui.creative.BaseCreative;
import com.oppo.mobad.biz.ui.data.AdItemData;

/**
 * BANNER创意基类
 *
 */
public abstract class BannerCreative extends BaseCreative {
	/**
	 * Banner size in dp, used by the constructor and recreateContainer.
	 */
	protected static final int bannerWidth = 360;
	protected static final int bannerHeight = 57;
	/**
	 * Close button size in dp, used by addCloseButton.
	 */
	protected static final int closeButtonWidth = 18;
	protected static final int closeButtonHeight = 18;
	protected static final String topCloseImageName = "oppo_module_biz_ui_banner_top_close_bn_img.png";
	protected static final String bottomCloseImageName = "oppo_module_biz_ui_banner_bottom_close_bn_img.png";
	protected static final String topLogoImageName = "oppo_module_biz_ui_banner_top_logo_img.png";
	protected static final String topBdLogoImageName = "oppo_module_biz_ui_banner_top_logo_bd_img.png";
	protected static final String topGdtLogoImageName = "oppo_module_biz_ui_banner_top_logo_gdt_img.png";
	protected static final String bottomLogoImageName = "oppo_module_biz_ui_banner_bottom_logo_img.png";
	protected static final String bottomBdLogoImageName = "oppo_module_biz_ui_banner_bottom_logo_bd_img.png";
	protected static final String bottomGdtLogoImageName = "oppo_module_biz_ui_banner_bottom_logo_gdt_img.png";
	protected RelativeLayout container;
	protected ImageView closeView;
	protected BannerCallback callback;

	public BannerCreative(Context context, BannerCallback callback) {
		super(context);
		// Overrides the application context set by the base constructor, so the views below and in
		// subclasses are built with the caller's context.
		this.context = context;
		this.callback = callback;
		container = new RelativeLayout(this.context);
		int width = ScreenTool.dipToPx(this.context, bannerWidth);
		int height = ScreenTool.dipToPx(this.context, bannerHeight);
		container.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		// Runs after the container and callback are set, so initView can use both.
		initView();
	}

	protected static void setTextOrEmpty(TextView textView, String title) {
		if (textView != null) {
			// A null or empty title is shown as an empty string, and a null view is ignored.
			textView.setText(StringTool.isNullOrEmpty(title) ? "" : title);
		}
	}

	/**
	 * Uses the same source mapping as loadLogoBitmap but with a top or bottom variant: source "bd"
	 * with topLogo false gives the bottom bd logo, and an empty source with topLogo true gives the
	 * top default logo. It returns null only for a null item.
	 */
	private Bitmap createLogoBitmap(AdItemData material, boolean topLogo) {
		Bitmap bitmap = null;
		if (material != null) {
			String logoType = material.getAdSource();
			if (!StringTool.isNullOrEmpty(logoType)) {
				switch (logoType) {
					case "gdt":
					case "gdt_api":
						bitmap = topLogo ? AssetTool
								.getBitmap(context, topGdtLogoImageName)
								: AssetTool.getBitmap(context,
								bottomGdtLogoImageName);
						break;
					case "bd":
					case "bd_api":
						bitmap = topLogo ? AssetTool
								.getBitmap(context, topBdLogoImageName)
								: AssetTool.getBitmap(context,
								bottomBdLogoImageName);
						break;
					default:
						bitmap = topLogo ? AssetTool.getBitmap(context,
								topLogoImageName) : AssetTool.getBitmap(context,
								bottomLogoImageName);
						break;
				}
			} else {
				bitmap = topLogo ? AssetTool.getBitmap(context,
						topLogoImageName) : AssetTool.getBitmap(context,
						bottomLogoImageName);
			}
		}
		return bitmap;
	}

	private void recreateContainer() {
		// Replaces the container with a new empty one of banner size; children of the old
		// container are not moved, and getContainer returns the new container afterwards.
		container = new RelativeLayout(context);
		int width = ScreenTool.dipToPx(context, bannerWidth);
		int height = ScreenTool.dipToPx(context, bannerHeight);
		container.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
	}

	/**
     * @param isTop   广告是否在上层
     */
	public abstract void bindBanner(AdItemData material, boolean isTop);


    @Override final public RelativeLayout getContainer() {
        return container;
    }

	protected final void addCloseButton(boolean topBanner) {
		// The ImageView is created once and reused. A view that already has a parent cannot be
		// added again, so it must be detached first, for example by removeViews, before a repeated
		// call.
		if (closeView == null) {
			closeView = new ImageView(context);
		}
		closeView.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(
				ScreenTool.dipToPx(context, closeButtonWidth), ScreenTool.dipToPx(context, closeButtonHeight));
		if (topBanner) {
			closeView.setImageDrawable(AssetTool.getDrawable(context, topCloseImageName));
			closeParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		} else {
			closeView.setImageDrawable(AssetTool.getDrawable(context, bottomCloseImageName));
			closeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
		// Left alignment applies in both cases, so the button sits at the top-left or bottom-left
		// corner.
		closeParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		container.addView(closeView, closeParam);
	}

	protected final void setClickListeners(View view,
			final AdItemData material) {
		if (view != null) {
			// The Top pair serves the primary view, and setSecondaryClickListeners installs the
			// Bottom pair. Both touch listeners return false, so the click listener still receives
			// the tap after the coordinates are recorded.
			view.setOnTouchListener(new TopTouchListener(this));
			view.setOnClickListener(new TopClickListener(this, material));
		}
	}
	
	protected final void setSecondaryClickListeners(View view,
			final AdItemData material) {
		if (view != null) {
			view.setOnTouchListener(new BottomTouchListener(this));
			view.setOnClickListener(new BottomClickListener(this, material));
		}
	}

	protected final void addLogoView(boolean topAd) {
		if (logoView == null) {
			logoView = new ImageView(context);
		}
		logoView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The logo starts hidden and showLogo decides its visibility later, so this method must
		// run before showLogo.
		logoView.setVisibility(View.GONE);

		RelativeLayout.LayoutParams logoParam = new RelativeLayout.LayoutParams(
				ScreenTool.dipToPx(context, logoWidth), ScreenTool.dipToPx(context, logoHeight));
		// The logo goes to the right edge, at the top or bottom by topAd, opposite the close
		// button on the left.
		logoParam.addRule(topAd ? RelativeLayout.ALIGN_PARENT_TOP
				: RelativeLayout.ALIGN_PARENT_BOTTOM);
		logoParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		container.addView(logoView, logoParam);
	}

	protected final void showLogo(AdItemData material, boolean topAd) {
		if (material != null && material.isShowLogo()) {
			logoBitmap = createLogoBitmap(material, topAd);
			// Falls back to the plain top or bottom logo when createLogoBitmap yields null.
			logoView.setImageBitmap(logoBitmap != null ? logoBitmap
					: (topAd ? AssetTool.getBitmap(context, topLogoImageName)
							: AssetTool.getBitmap(context, bottomLogoImageName)));
			logoView.setVisibility(View.VISIBLE);
		} else {
			logoView.setVisibility(View.GONE);
		}
	}

	@Override final public void removeViews() {
		// Only the children are removed; the container and the closeView and logoView references
		// remain for the add methods to reuse.
		container.removeAllViews();
	}
}
