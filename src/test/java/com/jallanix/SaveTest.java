/*
 * Robolectric tests of saving the preview as a video. They use a pass-through AVC encoder, so the
 * output holds raw YUV frames followed by the music's samples and can be checked byte by byte. The
 * save helper registers the music's audio track, taps done, waits for the progress layout and then
 * for the player screen to be started. The tests cover a full save with theme, frame and sticker,
 * the recorder's YUV layout, and repeating a music track that is too short.
 */
package com.jallanix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaFormat;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.jallanix.slideshow.activity.SlideShowVideoPreView;
import com.jallanix.slideshow.activity.VideoPlayActivity;
import com.vushaarrapp.particle.videomaker.MyApplication;
import com.vushaarrapp.particle.videomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
    /**
     * The bytes the extractor returns for the music track; they must appear unchanged at the end
     * of the saved file.
     */
    private static final byte[] MUSIC = "the music's samples".getBytes();

    @Before
    public void passThroughEncoder() {
        // Large enough for a frame at the video size the launcher sets on Robolectric's screen.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in)));
    }

    private static int luma(int color) {
        // Limited-range luma in integer form: pure red gives ((66 × 255 + 128) >> 8) + 16 = 82 and
        // pure blue 41, the values the recorder test checks.
        return ((66 * Color.red(color) + 129 * Color.green(color) + 25 * Color.blue(color) + 128) >> 8) + 16;
    }

    /** Taps the done card, gives the music its audio track and waits for the player screen. */
    private static Intent save(SlideShowVideoPreView preview, Runnable whileSaving) throws Exception {
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(MyApplication.getInstance().getMusicData().track_data),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), MUSIC);
        preview.done_main.performClick();
        // Waiting for the progress panel first makes whileSaving run while the save is under way.
        Fixture.waitFor(() -> preview.progress_layout.getVisibility() == ViewGroup.VISIBLE);
        whileSaving.run();
        // peek leaves the intent in place, so Fixture.next can take it next.
        Fixture.waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent intent = Fixture.next(preview);
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void doneWritesTheVideoAndPlaysIt() throws Exception {
        SlideShowVideoPreView preview = Fixture.startPreview(4);
        preview.rvThemes_frag.findViewHolderForAdapterPosition(THEME_EFFECTS.FADE.ordinal()).itemView.performClick();
        preview.rvframes_frag.findViewHolderForAdapterPosition(3).itemView.performClick();
        preview.findViewById(R.id.sticker).performClick();
        // Answers the sticker request with position 2, as if it had been chosen; the request
        // itself must have targeted Select_Sticker.
        shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("sticker_position", 2));
        assertEquals(Select_Sticker.class.getName(), Fixture.next(preview).getComponent().getClassName());
        // Pressing back mid-save is expected to toast and keep the screen.
        Intent intent = save(preview, preview::onBackPressed);
        assertEquals("Video is creating please wait few seconds.", ShadowToast.getTextOfLatestToast());
        assertEquals("100 %", preview.text_percentage.getText().toString());

        File video = new File(intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Constants.APP_DIRECTORY1, video.getParentFile());
        ContentValues row = Fixture.Media.inserted.get(0);
        assertEquals(video.getPath(), row.getAsString("_data"));
        assertEquals("video/mp4", row.getAsString("mime_type"));
        int width = MyApplication.VIDEO_WIDTH;
        int height = MyApplication.VIDEO_HEIGHT;
        // A 4:2:0 frame holds width × height luma bytes plus half that again for chroma, which is
        // 1.5 bytes per pixel.
        int frameSize = width * height * 3 / 2;
        byte[] bytes = Files.readAllBytes(video.toPath());
        // 90 frames for the 6 s slideshow, which is 15 per second, followed by the music samples
        // unchanged.
        assertEquals(90 * frameSize + MUSIC.length, bytes.length);
        assertArrayEquals(MUSIC, Arrays.copyOfRange(bytes, bytes.length - MUSIC.length, bytes.length));
        // The first frame: the first photo, frame 3's border and sticker 2 in the middle.
        assertEquals(luma(Fixture.COLORS[0]), bytes[20 * width + width / 2] & 0xff);
        assertEquals(luma(0xFFFDD835), bytes[height / 2 * width + 2] & 0xff);
        assertEquals(luma(0xFF1E88E5), bytes[height / 2 * width + width / 2] & 0xff);
        // Frame 22, half way into the second photo: Fade blends the whole frame evenly.
        int top = bytes[22 * frameSize + 20 * width + width / 2] & 0xff;
        assertEquals(top, bytes[22 * frameSize + height / 2 * width + 16] & 0xff, 2);
        assertTrue(top + " between the photos", top > luma(Fixture.COLORS[0]) + 10 && top < luma(Fixture.COLORS[1]) - 10);

        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        VideoView videoView = (VideoView) Fixture.content(player);
        assertEquals(video.getPath(), shadowOf(videoView).getVideoPath());
        assertTrue(videoView.isPlaying());
    }

    @Test
    public void recorderWritesSemiPlanarYuv() throws Exception {
        Bitmap frame = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(frame).drawRect(0, 0, 16, 8, red);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "out/frame.mp4");
        GLMovieRecorder recorder = new GLMovieRecorder(RuntimeEnvironment.getApplication());
        recorder.configOutput(16, 16, 4000000, 30, 1, file.getPath());
        recorder.addFrame(frame, 0);
        assertEquals(file, recorder.finish());
        byte[] yuv = Files.readAllBytes(file.toPath());
        // One 16 × 16 frame is 256 Y bytes followed by 128 chroma bytes.
        assertEquals(16 * 16 * 3 / 2, yuv.length);
        // Red is (82, 90, 240) and blue (41, 240, 110): the Y plane, then U and V interleaved.
        assertEquals(82, yuv[0] & 0xff);
        assertEquals(41, yuv[255] & 0xff);
        assertEquals(90, yuv[256] & 0xff);
        assertEquals(240, yuv[257] & 0xff);
        assertEquals(240, yuv[382] & 0xff);
        assertEquals(110, yuv[383] & 0xff);
    }

    @Test
    public void shortMusicIsRepeatedToCoverTheSlideshow() throws Exception {
        SlideShowVideoPreView preview = Fixture.startPreview(4);
        File track = new File(MyApplication.getInstance().getMusicData().track_data);
        // A 2 s track under a 6 s slideshow: 6 / 2 + 1 copies.
        Fixture.mediaDurations(2000);
        // Audio is registered under this name because the music data is expected to point at it
        // after the save.
        File repeated = new File(Constants.APP_DIRECTORY1, "robin.mp3");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(repeated.getPath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), MUSIC);
        save(preview, () -> { });
        assertEquals(repeated.getPath(), MyApplication.getInstance().getMusicData().track_data);
        // Four copies of the source track, so the file is exactly four times its length.
        assertEquals(4 * track.length(), repeated.length());
    }
}
