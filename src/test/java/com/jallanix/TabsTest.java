/*
 * Checks the preview screen's tab strips and the screens it starts for a result, under Robolectric
 * with native graphics so that real pixel colours can be asserted. Each test starts a preview with
 * four photos through Fixture. It then uses tap to click a RecyclerView strip item, or open to go
 * through a screen started for a result and hand that result back. The tests read what each step
 * changed from the preview's public views and from MyApplication's static selectedTheme and
 * singleton instance.
 */
package com.jallanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jallanix.slideshow.activity.SlideShowVideoPreView;
import com.vushaarrapp.particle.videomaker.MyApplication;
import com.vushaarrapp.particle.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabsTest {

    /**
     * Scrolls first because findViewHolderForAdapterPosition gives null for a position that has
     * not been laid out; the idle call lets that layout happen before the click.
     */
    private static void tap(RecyclerView strip, int position) {
        strip.scrollToPosition(position);
        Fixture.idle(0);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the screen a tab starts for a result, lets act use it, and hands its result back. */
    private static <T extends Activity> T open(SlideShowVideoPreView preview, int tab, Class<T> screen, int requestCode, ScreenAction<T> act) {
        preview.findViewById(tab).performClick();
        ShadowActivity.IntentForResult started = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        act.run(activity);
        // The result code and intent are read only after the screen has finished itself, so an
        // action that leaves it open fails here rather than passing an empty result on.
        assertTrue(activity.isFinishing());
        // Delivers the finished screen's result to the preview as if the system returned it,
        // against the intent that started it, so the preview's result handling runs.
        shadowOf(preview).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        return activity;
    }

    /**
     * The step a test takes inside an opened screen; lambdas and method references such as
     * Activity::onBackPressed both fit it.
     */
    interface ScreenAction<T> {
        void run(T activity);
    }

    @Test
    public void themeStripReplaysWithTheRightView() throws Exception {
        SlideShowVideoPreView preview = Fixture.startPreview(4);
        // Paused: each new view holds too.
        preview.findViewById(R.id.video_clicker).performClick();
        // A theme's position in the strip is taken to be its enum ordinal, so the tap and the
        // later assertSame name the same theme.
        tap(preview.rvThemes_frag, THEME_EFFECTS.FADE.ordinal());
        assertSame(THEME_EFFECTS.FADE, MyApplication.selectedTheme);
        assertEquals(DummyView.class, preview.center_layout.getChildAt(0).getClass());
        assertEquals(1, preview.center_layout.getChildCount());
        tap(preview.rvThemes_frag, THEME_EFFECTS.SLIDE.ordinal());
        // SLIDE reuses the preview's dummyView2 instance instead of a fresh DummyView, and the
        // child count of 1 shows the old view was taken out rather than stacked.
        assertSame(preview.dummyView2, preview.center_layout.getChildAt(0));
        assertEquals(1, preview.center_layout.getChildCount());
        // Because the video was paused before the taps, the first value Fixture.play reports after
        // 1000 ms stays 0.
        assertEquals(0, Fixture.play(preview, 1000)[0]);
    }

    @Test
    public void eachThemeHasItsOwnTransition() {
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Bitmap green = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        // Frame 22 is about half way from the first image into the second.
        int[][] points = {{50, 50, 2, 2}, {90, 50, 10, 50}, {50, 50, 50, 50}, {50, 50, 2, 2}};
        for (THEME_EFFECTS theme : THEME_EFFECTS.values()) {
            MyApplication.selectedTheme = theme;
            Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            // Draws one frame of a fresh two-image DummyView for the theme just set, red first and
            // green second, onto a clean 100 by 100 bitmap.
            new DummyView(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(red, green)), 100, 100).drawFrame(new Canvas(frame), 22);
            // Rows are indexed by ordinal, so their order must follow THEME_EFFECTS. Each row
            // gives a point expected green, then a point expected still red; for SLIDE, (90, 50)
            // is green and (10, 50) is red.
            int[] p = points[theme.ordinal()];
            // A fade mixes both images at every pixel, so the centre is checked for red and green
            // channels both between 80 and 180 instead of an exact colour.
            if (theme == THEME_EFFECTS.FADE) {
                int color = frame.getPixel(50, 50);
                assertTrue(theme.name(), Color.red(color) > 80 && Color.red(color) < 180 && Color.green(color) > 80 && Color.green(color) < 180);
            } else {
                assertEquals(theme.name(), Color.GREEN, frame.getPixel(p[0], p[1]));
                assertEquals(theme.name(), Color.RED, frame.getPixel(p[2], p[3]));
            }
        }
    }

    @Test
    public void frameStripPutsTheFrameOver() throws Exception {
        SlideShowVideoPreView preview = Fixture.startPreview(4);
        // Shows the frames strip before its items are tapped.
        preview.findViewById(R.id.frames).performClick();
        for (int position : new int[]{3, 7}) {
            tap(preview.rvframes_frag, position);
            // The overlay must be built from the resource at the same index in preview.frames, and
            // the application must keep that index.
            assertEquals(preview.frames[position], shadowOf(preview.ivFrame.getDrawable()).getCreatedFromResId());
            assertEquals(position, MyApplication.getInstance().getFrame());
        }
        // Position 0 removes the frame: the overlay has no drawable, and the stored frame goes
        // back to 0.
        tap(preview.rvframes_frag, 0);
        assertNull(preview.ivFrame.getDrawable());
        assertEquals(0, MyApplication.getInstance().getFrame());
    }

    @Test
    public void musicListPicksTheSong() throws Exception {
        SlideShowVideoPreView preview = Fixture.startPreview(4);
        // Two audio rows are stored under the external audio content URI before the list screen
        // opens, so its list shows exactly these two.
        Fixture.Media.rows.put(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Arrays.asList(
                new Object[]{"One", 61000L, "/music/one.mp3"}, new Object[]{"Two", 125000L, "/music/two.mp3"}));
        // Request code 101; tapping position 1 chooses the second row, the one with path
        // /music/two.mp3.
        open(preview, R.id.muisc, SDcard_music_list_activity2.class, 101, list -> {
            AdapterView<?> songs = (AdapterView<?>) Fixture.content(list);
            assertEquals(2, songs.getCount());
            songs.performItemClick(null, 1, 1);
        });
        assertEquals("/music/two.mp3", MyApplication.getInstance().getMusicData().track_data);
        // The preview's player is given the chosen path as its data source and starts playing it.
        assertEquals(DataSource.toDataSource(preview, Uri.parse("/music/two.mp3")), shadowOf(preview.mPlayer).getDataSource());
        assertTrue(preview.mPlayer.isPlaying());
        // Leaving the list with back gives no pick, and the earlier song stays chosen.
        open(preview, R.id.muisc, SDcard_music_list_activity2.class, 101, Activity::onBackPressed);
        assertEquals("/music/two.mp3", MyApplication.getInstance().getMusicData().track_data);
    }

    @Test
    public void textComesBackAsASticker() throws Exception {
        SlideShowVideoPreView preview = Fixture.startPreview(4);
        open(preview, androidx.loader.R.id.text, Text_Activity2.class, 304, text -> {
            // Done with empty text shows a toast and keeps the screen open, so the check inside
            // open that the screen is finishing would otherwise fail.
            text.findViewById(R.id.done).performClick();
            assertEquals("Type a text first", ShadowToast.getTextOfLatestToast());
            assertFalse(text.isFinishing());
            ((EditText) text.findViewById(R.id.edit_text)).setText("Hello");
            text.findViewById(R.id.color).performClick();
            text.findViewById(R.id.outline).performClick();
            text.findViewById(R.id.done).performClick();
        });
        // The text comes back as exactly one sticker on the preview. Its drawing must hold pure
        // red and pure black pixels, which are expected from the colour and outline buttons.
        assertEquals(1, preview.stickerView.getStickerCount());
        Bitmap drawn = Fixture.draw(preview.stickerView);
        assertTrue(Fixture.has(drawn, color -> color == Color.RED));
        assertTrue(Fixture.has(drawn, color -> color == Color.BLACK));
        // Backing out of a second text screen adds no sticker.
        open(preview, androidx.loader.R.id.text, Text_Activity2.class, 304, Activity::onBackPressed);
        assertEquals(1, preview.stickerView.getStickerCount());
    }

    @Test
    public void shaderWinsOverShadow() throws Exception {
        SlideShowVideoPreView preview = Fixture.startPreview(4);
        open(preview, androidx.loader.R.id.text, Text_Activity2.class, 304, text -> {
            ((EditText) text.findViewById(R.id.edit_text)).setText("Hello");
            // Gradient and shadow are both set, yet the checks below expect no dark pixel at all,
            // so the gradient shader is kept and no shadow is drawn.
            text.findViewById(R.id.gradient).performClick();
            text.findViewById(R.id.shadow).performClick();
            text.findViewById(R.id.done).performClick();
        });
        Bitmap drawn = Fixture.draw(preview.stickerView);
        // White turning red along the text, and no shadow.
        assertTrue(Fixture.has(drawn, color -> Color.alpha(color) == 255 && Color.green(color) > 240 && Color.blue(color) > 240));
        assertTrue(Fixture.has(drawn, color -> Color.alpha(color) == 255 && Color.red(color) > 240 && Color.green(color) < 200));
        assertFalse(Fixture.has(drawn, color -> Color.alpha(color) > 0 && Color.red(color) < 60));
        // Stickers add up, so this second one joins the first. The first has no dark pixels, so
        // the dark pixel found next can only be the shadow of this shadow-only sticker.
        open(preview, androidx.loader.R.id.text, Text_Activity2.class, 304, text -> {
            ((EditText) text.findViewById(R.id.edit_text)).setText("Hello");
            text.findViewById(R.id.shadow).performClick();
            text.findViewById(R.id.done).performClick();
        });
        assertTrue(Fixture.has(Fixture.draw(preview.stickerView), color -> Color.alpha(color) > 0 && Color.red(color) < 60));
    }

    @Test
    public void stickersShowInTheCapture() throws Exception {
        SlideShowVideoPreView preview = Fixture.startPreview(4);
        for (int position : new int[]{2, 0}) {
            // Each pick goes through its own sticker screen with request code 333, position 2
            // first and then position 0.
            open(preview, R.id.sticker, Select_Sticker.class, 333, screen -> {
                AdapterView<?> grid = (AdapterView<?>) Fixture.content(screen);
                grid.performItemClick(null, position, position);
            });
        }
        assertEquals(2, preview.stickerView.getStickerCount());
        Bitmap capture = preview.capture(preview.captureRelativeLayout);
        int x = capture.getWidth() / 2;
        int y = capture.getHeight() / 2;
        // StickerView draws its stickers in the order added, each centred, so the centre of the
        // capture shows the later sticker, from position 0.
        assertEquals(0xFFE53935, capture.getPixel(x, y));
        // The point 28 px down and right of the centre lies outside the later sticker but inside
        // the earlier one, so it shows the sticker from position 2.
        assertEquals(0xFF1E88E5, capture.getPixel(x + 28, y + 28));
    }
}
