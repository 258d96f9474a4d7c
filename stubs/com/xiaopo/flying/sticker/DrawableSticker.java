/*
 * Stand-in for the sticker library com.xiaopo.flying.sticker, which no registry serves: only the
 * members this app calls, written from those calls.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A sticker that draws an image at its own size.
 */
public class DrawableSticker extends Sticker {
    private final Bitmap bitmap;

    public DrawableSticker(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
