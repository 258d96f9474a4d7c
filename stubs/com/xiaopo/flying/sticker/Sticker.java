/*
 * Stand-in for the sticker library com.xiaopo.flying.sticker, which no registry serves: only the
 * members this app calls, written from those calls.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;

/**
 * Something drawn on a StickerView, from its own top-left corner.
 */
public abstract class Sticker {

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);
}
