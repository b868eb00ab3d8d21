package com.oppo.mobad.biz.ui.data;

/**
 * 广告素材: where the ad comes from, and whether its logo is shown.
 */
public class AdItemData {
	private final String adSource;
	private final boolean showLogo;

	/**
	 * There are no checks: a null adSource is stored as it is.
	 */
	public AdItemData(String adSource, boolean showLogo) {
		this.adSource = adSource;
		this.showLogo = showLogo;
	}

	public String getAdSource() {
		return adSource;
	}

	public boolean isShowLogo() {
		return showLogo;
	}
}
