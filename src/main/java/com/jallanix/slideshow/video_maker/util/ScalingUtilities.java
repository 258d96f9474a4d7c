package com.jallanix.slideshow.video_maker.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class ScalingUtilities {

    /**
     * Scales the bitmap to cover width x height and crops the overflow equally from both sides.
     */
    public static Bitmap scaleCenterCrop(Bitmap bitmap, int width, int height) {
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return draw(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), bitmap, scale, 0.0f);
    }

    /**
     * The width x height frame: cropped fills it, and the whole original fits centred over it,
     * times scale, turned by angle degrees.
     */
    public static Bitmap convertSameSize(Bitmap original, Bitmap cropped, int width, int height, float scale, float angle) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(cropped, null, new RectF(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        float fit = Math.min((float) width / original.getWidth(), (float) height / original.getHeight());
        return draw(result, original, fit * scale, angle);
    }

    // Draws bitmap into target at the given scale and angle, centred.
    private static Bitmap draw(Bitmap target, Bitmap bitmap, float scale, float angle) {
        Canvas canvas = new Canvas(target);
        canvas.translate(target.getWidth() / 2f, target.getHeight() / 2f);
        canvas.rotate(angle);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, new Paint(Paint.FILTER_BITMAP_FLAG));
        return target;
    }
}
