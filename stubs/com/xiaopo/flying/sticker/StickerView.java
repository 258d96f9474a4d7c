/*
 * Stand-in for the sticker library com.xiaopo.flying.sticker, which no registry serves: only the
 * members this app calls, written from those calls.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its stickers and draws them, each centred on the view, in the order added. It has no touch
 * handling, so there is nothing to lock, constrain, edit or turn off: setLocked, setConstrained,
 * setEditInterface and disable keep nothing.
 */
public class StickerView extends View {
    private final List<Sticker> stickers = new ArrayList<>();

    public interface EditInterface {
        void onEdit(boolean edit, Sticker sticker);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView addSticker(Sticker sticker, String tag) {
        stickers.add(sticker);
        invalidate();
        return this;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public StickerView setLocked(boolean locked) {
        return this;
    }

    public StickerView setConstrained(boolean constrained) {
        return this;
    }

    public void setEditInterface(EditInterface editInterface) {
    }

    public void disable() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.translate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
            sticker.draw(canvas);
            canvas.restore();
        }
    }
}
