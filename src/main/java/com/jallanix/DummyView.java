package com.jallanix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jallanix.slideshow.activity.SlideShowVideoPreView;
import com.vushaarrapp.particle.videomaker.MyApplication;

import java.util.ArrayList;

/**
 * Plays the slideshow at 30 frames per image: frame f shows bitmaps[f / 30] turning into the next
 * one by the theme that was selected when the view was made. It plays the mask-type-1 themes,
 * moves on only while the preview (its context) plays, and reports to it through TIME.
 */
public class DummyView extends View {
    public static final int FRAMES_PER_IMAGE = 30;

    public interface TIME {
        void time(int frame);

        void stop();

        void loadingScreen(boolean show);
    }

    protected final ArrayList<Bitmap> bitmaps;
    protected final int width;
    protected final int height;
    protected THEME_EFFECTS theme = MyApplication.selectedTheme;
    protected float seconds = MyApplication.getInstance().getSecond();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean paused;
    private boolean waiting;
    private int count;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!paused && !((SlideShowVideoPreView) getContext()).lockRunnable.isPause()) {
                advance();
            }
            handler.postDelayed(this, (long) (seconds * 1000 / FRAMES_PER_IMAGE));
        }
    };

    /**
     * bitmaps is the activity's own list, which may still grow while the images load.
     */
    public DummyView(Context context, ArrayList<Bitmap> bitmaps, int width, int height) {
        super(context);
        this.bitmaps = bitmaps;
        this.width = width;
        this.height = height;
    }

    /**
     * Frames in the whole slideshow: 30 for each picked image after the first.
     */
    public int getTotalFrames() {
        return (MyApplication.getInstance().getSelectedImages().size() - 1) * FRAMES_PER_IMAGE;
    }

    public void setCount(int frame) {
        count = frame;
        invalidate();
    }

    /**
     * Seconds per image.
     */
    public void setFrameRate(float seconds) {
        this.seconds = seconds;
    }

    public void pause(boolean pause) {
        paused = pause;
    }

    // Past the last frame the slideshow rewinds and stops. A frame whose images are not loaded yet
    // shows the loader and is tried again on the next tick.
    private void advance() {
        int next = count + 1;
        if (next >= getTotalFrames()) {
            setCount(0);
            onStop();
            return;
        }
        boolean loaded = next / FRAMES_PER_IMAGE + 1 < bitmaps.size();
        if (loaded == waiting) {
            waiting = !loaded;
            onLoading(waiting);
        }
        if (loaded) {
            setCount(next);
            onTime(next);
        }
    }

    protected void onTime(int frame) {
        ((TIME) getContext()).time(frame);
    }

    protected void onStop() {
        ((TIME) getContext()).stop();
    }

    protected void onLoading(boolean show) {
        ((TIME) getContext()).loadingScreen(show);
    }

    /**
     * Draws one frame at width x height: the image stands still for the first half of its frames,
     * then the next one comes in by the theme's effect.
     */
    public void drawFrame(Canvas canvas, int frame) {
        int index = frame / FRAMES_PER_IMAGE;
        if (index + 1 >= bitmaps.size()) {
            return;
        }
        float progress = Math.max(0, frame % FRAMES_PER_IMAGE - FRAMES_PER_IMAGE / 2) / (FRAMES_PER_IMAGE / 2f);
        RectF rect = new RectF(0, 0, width, height);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmaps.get(index), null, rect, paint);
        if (progress == 0) {
            return;
        }
        canvas.save();
        switch (theme) {
            case PIN_WHEEL:
                // Turns in from the centre while it grows.
                canvas.rotate((1 - progress) * 180, width / 2f, height / 2f);
                canvas.scale(progress, progress, width / 2f, height / 2f);
                break;
            case SLIDE:
                // Slides in from the right.
                canvas.translate((1 - progress) * width, 0);
                break;
            case FADE:
                paint.setAlpha((int) (255 * progress));
                break;
            case CIRCLE:
                // Shows through a circle growing from the centre.
                Path path = new Path();
                path.addCircle(width / 2f, height / 2f, progress * (float) Math.hypot(width, height) / 2, Path.Direction.CW);
                canvas.clipPath(path);
                break;
        }
        canvas.drawBitmap(bitmaps.get(index + 1), null, rect, paint);
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawFrame(canvas, count);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
