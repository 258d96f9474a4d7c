package com.jallanix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.interfaces.FrameCaptureListener;
import com.jallanix.slideshow.activity.SlideShowVideoPreView;
import com.vushaarrapp.particle.videomaker.MyApplication;

import java.io.File;
import java.util.ArrayList;

/**
 * Plays the mask-type-2 themes as DummyView does, reports through its own TIME, and saves the
 * slideshow as a video.
 */
public class DummyView2 extends DummyView {

    public interface TIME {
        void time2(int frame);

        void stop2();

        void loadingScreen2(boolean show);
    }

    public DummyView2(Context context, ArrayList<Bitmap> bitmaps, int width, int height) {
        super(context, bitmaps, width, height);
    }

    @Override
    protected void onTime(int frame) {
        ((TIME) getContext()).time2(frame);
    }

    @Override
    protected void onStop() {
        ((TIME) getContext()).stop2();
    }

    @Override
    protected void onLoading(boolean show) {
        ((TIME) getContext()).loadingScreen2(show);
    }

    /**
     * Off the UI thread, hands every frame, drawn with the theme selected now and with
     * MyApplication.frame_sticker_pic over it, to the activity's recorder, stamped at its time in
     * the slideshow. The percentage done and then the file go to the activity on the UI thread.
     */
    public void save() {
        theme = MyApplication.selectedTheme;
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        final FrameCaptureListener listener = (FrameCaptureListener) getContext();
        final GLMovieRecorder recorder = ((SlideShowVideoPreView) getContext()).recorder;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int total = getTotalFrames();
                Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(frame);
                for (int f = 0; f < total; f++) {
                    drawFrame(canvas, f);
                    if (MyApplication.frame_sticker_pic != null) {
                        canvas.drawBitmap(MyApplication.frame_sticker_pic, 0, 0, null);
                    }
                    recorder.addFrame(frame, (long) (f * seconds * 1000000 / FRAMES_PER_IMAGE));
                    final int percent = (f + 1) * 100 / total;
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onframecapture(percent);
                        }
                    });
                }
                final File file = recorder.finish();
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onframecapture(file);
                    }
                });
            }
        }).start();
    }
}
