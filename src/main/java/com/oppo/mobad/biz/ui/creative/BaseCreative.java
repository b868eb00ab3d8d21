/*
 * Base for ad creatives: it holds the application context, a logo ImageView and a four-slot
 * touch-point array, classifies the screen by its aspect ratio, and picks a logo asset from the
 * ad's source. Subclasses supply the container and build its views, and refresh runs their
 * prepareViews and then their removeViews. The logo path is updateLogo calling loadLogoBitmap, so
 * a subclass must create logoView before updateLogo runs with an item that shows a logo.
 */
package com.oppo.mobad.biz.ui.creative;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oppo.cmn.base.device.screen.ScreenTool;
import com.oppo.cmn.base.log.LogTool;
import com.oppo.cmn.base.resource.asset.AssetTool;
import com.oppo.cmn.base.text.StringTool;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.biz.ui.data.AdItemData;

/**
 * 创意基类
 *
 */
public abstract class BaseCreative {

    private static final String logTag = "BaseCreative";

	protected static final String logoImageName = "oppo_module_biz_ui_logo_img.png";
	protected static final String bdLogoImageName = "oppo_module_biz_ui_logo_bd_img.png";
	protected static final String gdtLogoImageName = "oppo_module_biz_ui_logo_gdt_img.png";
	protected static final int logoWidth = 28;
	protected static final int logoHeight = 10;
	protected ImageView logoView;
	protected Context context;
	protected Bitmap logoBitmap;
    /**
     * Touch listeners write here: slots 0 and 1 hold the x and y of the last press, and slots 2
     * and 3 hold those of the last release, each truncated to whole pixels.
     */
    public int[] touchPoints = new int[4];

	public BaseCreative(Context context) {
		// Keeps the application context of the given one; BannerCreative later replaces it with
		// the context passed in.
		this.context = context.getApplicationContext();
	}

	protected final boolean isCurvedScreen() {
		// The threshold is inclusive: a ratio of 2.2 gives true, while 2.1111112 gives false here
		// and is left to isShapedScreen.
		boolean isCurvedScreen = ScreenTool.getAspectRatio(context) >= 2.1666667F;
        LogTool.debug(logTag, "isCurvedScreenAspectRatio=" + isCurvedScreen);
		return isCurvedScreen;
	}

	protected final boolean isShapedScreen() {
		boolean isShapedScreen = ScreenTool.getAspectRatio(context) == 2.1111112f;
        LogTool.debug(logTag, "isShapedScreenAspectRatio=" + isShapedScreen);
		return isShapedScreen;
	}

    protected final boolean isFullScreen() {
        float aspectRatio = ScreenTool.getAspectRatio(context);
        // Only these two exact float values match; a ratio of 2.0 gives true here and false in
        // isCurvedScreen.
        boolean isFullScreen = (aspectRatio == 2.0F) || (aspectRatio == 2.0370371F);
        LogTool.debug(logTag, "isFullScreenAspectRatio=" + isFullScreen);
        return isFullScreen;
    }

	protected final void updateLogo(AdItemData material) {
		if (material != null && material.isShowLogo()) {
			logoBitmap = loadLogoBitmap(material);
			// If loadLogoBitmap yields null, the default logo asset is fetched again as a
			// fallback; with a null item or isShowLogo false, the logo is hidden instead.
			logoView.setImageBitmap(logoBitmap != null ? logoBitmap
					: AssetTool.getBitmap(context, logoImageName));
			logoView.setVisibility(View.VISIBLE);
		} else {
			logoView.setVisibility(View.GONE);
		}
	}

	protected Bitmap loadLogoBitmap(AdItemData material) {
		Bitmap bitmap = null;
		if (material != null) {
			String logoType = material.getAdSource();
            if (!StringTool.isNullOrEmpty(logoType)) {
                // Source strings map to assets: "gdt" and "gdt_api" pick the gdt logo, "bd" and
                // "bd_api" pick the bd logo, and any other value, such as "xyz", picks the default
                // logo.
                switch (logoType) {
                    case "gdt":
                    case "gdt_api":
                        bitmap = AssetTool.getBitmap(context, gdtLogoImageName);
                        break;
                    case "bd":
                    case "bd_api":
                        bitmap = AssetTool.getBitmap(context, bdLogoImageName);
                        break;
                    default:
                        bitmap = AssetTool.getBitmap(context, logoImageName);
                        break;
                }
            } else {
                // A null or empty source also gets the default logo, so only a null item leaves
                // the result null.
                bitmap = AssetTool.getBitmap(context, logoImageName);
            }
		}
		return bitmap;
	}
	
	/**
	 * 获取容器
	 */
	public abstract RelativeLayout getContainer();

	/**
	 * 绑定数据
	 * @param data
	 */
	public abstract void bindData(AdData data);
	
	/**
	 * 初始化界面原件
	 */
	public abstract void initView();

	/**
	 * 窗体刷新前准备
	 */
	public abstract void prepareViews();

	public abstract void updateAd(AdItemData material);


	public abstract void release();

	/**
	 * 移除界面上原件
	 */
	public abstract void removeViews();
	
	public final void refresh() {
		// The order is fixed: prepareViews sees the views while they are still present, then
		// removeViews clears them.
		prepareViews();
		removeViews();
	}

	protected static void clearListeners(View view) {
		if (view != null) {
			// Both listeners are set to null; a null view is skipped, and any exception is logged
			// at debug level and swallowed.
			try {
				view.setOnTouchListener(null);
				view.setOnClickListener(null);
			} catch (Exception e) {
				LogTool.debug(logTag, "", e);
			}
		}
	}
}
