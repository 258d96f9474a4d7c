/*
 * Stand-in for the sticker library com.xiaopo.flying.sticker, which no registry serves: only the
 * members this app calls, written from those calls.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * A line of text: its outline when it has a stroke width, then the text over it, in its colour or
 * its shader, with its shadow.
 */
public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int width;
    private int height;

    public TextSticker(Context context) {
        paint.setTextSize(36 * context.getResources().getDisplayMetrics().scaledDensity);
        strokePaint.setStyle(Paint.Style.STROKE);
        resizeText();
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    public TextSticker setLinearShader(Shader shader) {
        paint.setShader(shader);
        return this;
    }

    public TextSticker setShadowLayer(float radius, float dx, float dy, int color) {
        paint.setShadowLayer(radius, dx, dy, color);
        return this;
    }

    public TextSticker setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        return this;
    }

    public TextSticker setStrokeColor(int color) {
        strokePaint.setColor(color);
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    /**
     * Fits the sticker's size to its text, with room for the outline.
     */
    public TextSticker resizeText() {
        strokePaint.setTextSize(paint.getTextSize());
        strokePaint.setTypeface(paint.getTypeface());
        float margin = strokePaint.getStrokeWidth();
        width = (int) Math.ceil(paint.measureText(text) + 2 * margin);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        height = (int) Math.ceil(metrics.descent - metrics.ascent + 2 * margin);
        return this;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        float margin = strokePaint.getStrokeWidth();
        float baseline = margin - paint.getFontMetrics().ascent;
        if (margin > 0) {
            canvas.drawText(text, margin, baseline, strokePaint);
        }
        canvas.drawText(text, margin, baseline, paint);
    }
}
