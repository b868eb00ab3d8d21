package com.oppo.mobad.biz.ui.data;

import java.util.List;

/**
 * 广告数据: the materials that a creative binds.
 */
public class AdData {
	private final List<AdItemData> adItemList;

	public AdData(List<AdItemData> adItemList) {
		// The list is kept as given, not copied, so later changes to it show through.
		this.adItemList = adItemList;
	}

	public List<AdItemData> getAdItemList() {
		return adItemList;
	}
}
