/*
 * getDrawable builds on getBitmap and wraps its result in a BitmapDrawable tied to the context's
 * resources.
 */
package com.oppo.cmn.base.resource.asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 资源工具: images decoded from the app's assets; null when the asset is missing.
 */
public final class AssetTool {

	public static Bitmap getBitmap(Context context, String name) {
		// Any exception, whether from open, decode or close, is swallowed as null; an undecodable
		// stream also gives null, from decodeStream itself.
		try {
			InputStream input = context.getAssets().open(name);
			try {
				return BitmapFactory.decodeStream(input);
			} finally {
				input.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static Drawable getDrawable(Context context, String name) {
		Bitmap bitmap = getBitmap(context, name);
		return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
	}
}
