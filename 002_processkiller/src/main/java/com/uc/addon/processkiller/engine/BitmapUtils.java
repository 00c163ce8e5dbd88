/*
 * Renders a drawable into a new ARGB_8888 bitmap sized to its intrinsic width and height.
 */
package com.uc.addon.processkiller.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapUtils {

	/**
	 * The drawable drawn into a bitmap of its intrinsic size.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// createBitmap throws when either size is not positive, so a drawable without an intrinsic
		// size can't be passed.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
