/*
 * Robolectric tests of the slideshow preview, reached through the launcher and the picker. They
 * run with native graphics so that drawn pixels can be read back. They cover playback with music,
 * pause and resume, dragging, the seconds-per-image setting, back handling, waiting for photos
 * still loading, duration text, photo decode size and the scaling helpers. Most tests start from
 * Fixture.startPreview(4): four solid-colour photos whose media last 10 s. They then read the
 * pixel at (5, 5) to tell which photo is showing.
 */
package com.jallanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jallanix.slideshow.activity.SlideShowVideoPreView;
import com.jallanix.slideshow.video_maker.util.ScalingUtilities;
import com.vushaarrapp.particle.videomaker.MyApplication;
import com.vushaarrapp.particle.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {

    /**
     * Resource id the ImageView's drawable was created from, used to tell the play icon from the
     * pause icon.
     */
    private static int shown(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    // Redraws move Robolectric's clock on, so the slideshow may lag the clock a little; it never runs ahead.
    private static void keepsToTheClock(long[] played) {
        // For 1000 ms of clock the slideshow must advance between 600 and 1050 ms; the extra 50 ms
        // allows for one looper step.
        assertTrue(played[0] + " ms played in " + played[1], played[0] <= played[1] + 50 && played[0] >= played[1] * 6 / 10);
    }

    @Test
    public void playsThePickedPhotosWithMusic() throws Exception {
        // Returns only once dummyView2 exists and all four bitmaps are loaded.
        SlideShowVideoPreView preview = Fixture.startPreview(4);
        DummyView2 view = preview.dummyView2;
        assertSame(preview.center_layout, view.getParent());
        assertEquals(View.GONE, preview.loading_layout.getVisibility());
        assertEquals(MyApplication.VIDEO_WIDTH, view.getWidth());
        // (4 − 1) × 2 s, which matches timeTabSetsSecondsPerImage, where 3 s per image gives
        // 00:09.
        assertEquals("00:06", preview.tvEndTime.getText().toString());
        assertTrue(preview.mPlayer.isPlaying());
        // Seeing the second photo's colour shows that playback has moved past the first photo.
        Fixture.waitFor(() -> Fixture.draw(view).getPixel(5, 5) == Fixture.COLORS[1]);
        keepsToTheClock(Fixture.play(preview, 1000));
        // The time label must equal the seek bar's progress formatted by getDuration, so the two
        // stay in step while playing.
        assertEquals(SlideShowVideoPreView.getDuration(preview.seekBar.getProgress()), preview.tvTime.getText().toString());
        // Three photos play once all three are loaded.
        MyApplication.getInstance().getSelectedImages().remove(3);
        // Built with no intent: the preview takes its photos from the application's selected list,
        // which now holds three.
        SlideShowVideoPreView three = Robolectric.buildActivity(SlideShowVideoPreView.class).setup().get();
        Fixture.waitFor(() -> three.dummyView2 != null);
    }

    @Test
    public void tapPausesAndPlays() throws Exception {
        SlideShowVideoPreView preview = Fixture.startPreview(4);
        // Fade plays in a DummyView: it too holds while paused and stops at the end.
        preview.rvThemes_frag.findViewHolderForAdapterPosition(THEME_EFFECTS.FADE.ordinal()).itemView.performClick();
        Fixture.idle(100);
        View clicker = preview.findViewById(R.id.video_clicker);
        clicker.performClick();
        assertFalse(preview.mPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_button, shown(preview.ivPlayPause));
        // Index 0 of play's result is slideshow time; while paused none may pass even though the
        // clock moves on.
        assertEquals(0, Fixture.play(preview, 1000)[0]);
        clicker.performClick();
        assertTrue(preview.mPlayer.isPlaying());
        assertEquals(R.drawable.ic_round_pause, shown(preview.ivPlayPause));
        keepsToTheClock(Fixture.play(preview, 1000));
        // Count 89 is the last of the 90 frames that four photos give, so the next tick reaches
        // the end, after which the tick loop is expected to be paused.
        preview.dummyView.setCount(89);
        Fixture.idle(100);
        assertTrue(preview.lockRunnable.isPause());
        assertEquals(0, Fixture.play(preview, 1000)[0]);
    }

    @Test
    public void dragMovesSlidesAndMusic() throws Exception {
        SlideShowVideoPreView preview = Fixture.startPreview(4);
        SeekBar seekBar = preview.seekBar;
        // The listener methods are called around setProgress so the change takes the same start
        // and stop path as a real drag.
        preview.onStartTrackingTouch(seekBar);
        seekBar.setProgress(3000);
        preview.onStopTrackingTouch(seekBar);
        // 3 s at 2 s per image is frame 45: the second photo, before its transition.
        assertEquals(Fixture.COLORS[1], Fixture.draw(preview.dummyView2).getPixel(5, 5));
        // Runs what is already queued on the main looper before the player's position is read.
        Fixture.idle(0);
        assertEquals(3000, preview.mPlayer.getCurrentPosition());
    }

    @Test
    public void timeTabSetsSecondsPerImage() throws Exception {
        SlideShowVideoPreView preview = Fixture.startPreview(4);
        // Ids of the same name share one value across the app's and its libraries' R classes, so
        // this finds the view with id time.
        preview.findViewById(androidx.loader.R.id.time).performClick();
        assertEquals(View.VISIBLE, preview.time_seekbar_layout.getVisibility());
        MediaPlayer before = preview.mPlayer;
        // A new duration is expected to release the old player, leaving it in END, and to start a
        // fresh one.
        preview.seekbarDuration.setProgress(3);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
        assertTrue(preview.mPlayer.isPlaying());
        // play() while playing leaves one tick loop.
        int ticks = 0;
        // Walks the main looper's private message list by reflection and counts messages whose
        // callback is lockRunnable; two would mean a second tick loop was added.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            ticks += m.getCallback() == preview.lockRunnable ? 1 : 0;
        }
        assertEquals(1, ticks);
        assertEquals(3, MyApplication.getInstance().getSecond(), 0);
        assertEquals("00:09", preview.tvEndTime.getText().toString());
        // Lets the new player and tick loop settle before timing them.
        Fixture.idle(200);
        keepsToTheClock(Fixture.play(preview, 2000));
    }

    @Test
    public void backToastsWhileLoadingElseAsks() throws Exception {
        ActivityController<SlideShowVideoPreView> controller = Robolectric.buildActivity(SlideShowVideoPreView.class, Fixture.pick(4));
        // Stopping short of visible() leaves the preview loading, as the wait after visible()
        // shows, and back then only toasts.
        SlideShowVideoPreView preview = controller.create().start().resume().get();
        preview.onBackPressed();
        assertEquals("it is loading please wait few seconds.", ShadowToast.getTextOfLatestToast());
        controller.visible();
        Fixture.waitFor(() -> preview.dummyView2 != null);
        preview.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asking the question pauses the slideshow.
        assertTrue(preview.lockRunnable.isPause());
        dialog.findViewById(R.id.btn_no).performClick();
        // After No and a short idle, the dialog must be gone and the screen still open.
        Fixture.idle(500);
        assertFalse(dialog.isShowing());
        assertFalse(preview.isFinishing());
        preview.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Fixture.idle(300);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void slideshowWaitsForLoadingAndStopsAtTheEnd() throws Exception {
        SlideShowVideoPreView preview = Fixture.startPreview(4);
        DummyView2 view = preview.dummyView2;
        // Taking the last bitmap out makes the fourth photo look as if it is still loading.
        Bitmap last = preview.bitmaps.remove(3);
        // At count 59 the next tick enters the third 30-frame slot, which is expected to wait
        // while only three bitmaps exist, showing the loader and holding the second photo.
        view.setCount(59);
        Fixture.idle(100);
        assertEquals(View.VISIBLE, preview.flLoader.getVisibility());
        assertEquals(Fixture.COLORS[1], Fixture.draw(view).getPixel(5, 5));
        preview.bitmaps.add(last);
        Fixture.idle(100);
        // With the bitmap back, the loader hides and the slide moves on to the third photo.
        assertEquals(View.INVISIBLE, preview.flLoader.getVisibility());
        assertEquals(Fixture.COLORS[2], Fixture.draw(view).getPixel(5, 5));
        view.setCount(89);
        Fixture.idle(100);
        // After the final frame the preview is expected to pause, rewind the seek bar to 0 and
        // show the first photo again.
        assertTrue(preview.lockRunnable.isPause());
        assertEquals(0, preview.seekBar.getProgress());
        assertEquals(Fixture.COLORS[0], Fixture.draw(view).getPixel(5, 5));
        assertEquals(0, Fixture.play(preview, 1000)[0]);
    }

    @Test
    public void durationsFormatAsMinutesOrHours() {
        // Less than a second rounds down to 00:00, and hours appear only from one hour on: 3725000
        // ms is 1 h 2 min 5 s.
        assertEquals("00:00", SlideShowVideoPreView.getDuration(999));
        assertEquals("01:05", SlideShowVideoPreView.getDuration(65000));
        assertEquals("01:02:05", SlideShowVideoPreView.getDuration(3725000));
    }

    @Test
    public void largePhotosDecodeNearQuarterMegapixel() throws Exception {
        SlideShowVideoPreView preview = Fixture.startPreview(4);
        File file = new File(preview.getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1600, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // 1600 × 1000 is 1.6 megapixels. The expected 632 × 395 keeps the 1.6 aspect ratio at
        // 249,640 pixels, just under a quarter megapixel. The 400 × 300 photo, at 120,000 pixels,
        // is expected unscaled.
        Bitmap big = preview.getBitmap(file.getPath());
        assertEquals(632, big.getWidth());
        assertEquals(395, big.getHeight());
        Bitmap small = preview.getBitmap(Fixture.photos(1).get(0));
        assertEquals(400, small.getWidth());
        assertEquals(300, small.getHeight());
    }

    @Test
    public void scalingCropsAndFitsOver() {
        Bitmap halves = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        halves.eraseColor(0xFFFF0000);
        Paint blue = new Paint();
        blue.setColor(0xFF0000FF);
        new Canvas(halves).drawRect(200, 0, 400, 300, blue);
        // Scale is max(100/400, 200/300) = 0.667, so the image becomes about 267 × 200 and 83 px
        // is cut from each side, leaving red left of centre and blue right of it.
        Bitmap crop = ScalingUtilities.scaleCenterCrop(halves, 100, 200);
        assertEquals(100, crop.getWidth());
        assertEquals(200, crop.getHeight());
        assertEquals(0xFFFF0000, crop.getPixel(10, 100));
        assertEquals(0xFF0000FF, crop.getPixel(90, 100));

        Bitmap strip = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        strip.eraseColor(0xFF00FF00);
        // The strip is fitted by min(100/400, 200/100) = 0.25, giving a 100 × 25 green band
        // centred at y 87.5–112.5 over the crop, so (10, 20) stays red.
        Bitmap flat = ScalingUtilities.convertSameSize(strip, crop, 100, 200, 1, 0);
        assertEquals(0xFF00FF00, flat.getPixel(50, 100));
        assertEquals(0xFFFF0000, flat.getPixel(10, 20));
        // Turned 90°, the band is 25 wide and 100 tall, centred at x 37.5–62.5 and y 50–150, so
        // (50, 60) is green and (10, 100) stays red.
        Bitmap turned = ScalingUtilities.convertSameSize(strip, crop, 100, 200, 1, 90);
        assertEquals(0xFF00FF00, turned.getPixel(50, 60));
        assertEquals(0xFFFF0000, turned.getPixel(10, 100));
    }
}
