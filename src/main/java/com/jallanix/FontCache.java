/*
 * Loads typefaces from app assets by path and keeps them in a static map, so later calls with the
 * same name reuse the loaded object.
 */
package com.jallanix;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
	public static HashMap<String, Typeface> fontCache = new HashMap<>();

	public static Typeface getTypeface(String fontname, Context context) {
		Typeface typeface = fontCache.get(fontname);

		if (typeface == null) {
			try {
				typeface = Typeface.createFromAsset(context.getAssets(), fontname);
			} catch (Exception e) {
				// A failed load stores nothing, so the next call for that name tries the asset
				// again.
				return null;
			}

			fontCache.put(fontname, typeface);
		}

		return typeface;
	}
}
