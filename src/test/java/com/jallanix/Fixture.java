package com.jallanix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.jallanix.slideshow.activity.SlideShowVideoPreView;
import com.jallanix.slideshow.multi_imagepicker.PhotoPickerActivity;
import com.vushaarrapp.particle.videomaker.MainActivity;
import com.vushaarrapp.particle.videomaker.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;

/**
 * What a device holds for the app (photos in MediaStore, media durations) and the way from the
 * launcher to the playing preview.
 */
final class Fixture {
    /** The device's MediaStore: the rows a query gets (in its projection's order), and the inserts. */
    public static class Media extends ContentProvider {
        static final Map<Uri, List<Object[]>> rows = new HashMap<>();
        static final List<ContentValues> inserted = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows.getOrDefault(uri, new ArrayList<>())) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            return uri;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static final int[] COLORS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFF00FFFF};

    /** Writes n solid-colour photos (COLORS[i]) and lists them in MediaStore. */
    static List<String> photos(int n) throws Exception {
        Media.rows.clear();
        Media.inserted.clear();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        List<String> paths = new ArrayList<>();
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLORS[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
            rows.add(new Object[]{file.getPath()});
        }
        Media.rows.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows);
        return paths;
    }

    /** Every media file lasts ms. */
    static void mediaDurations(int ms) {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The launcher, once it has asked for the media permissions. */
    static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next(main).getAction())) {
            throw new AssertionError("no permission request");
        }
        return main;
    }

    /** Launcher, picker (all photos, in order), Done: the preview once it plays. */
    static SlideShowVideoPreView startPreview(int photos) throws Exception {
        SlideShowVideoPreView preview = Robolectric.buildActivity(SlideShowVideoPreView.class, pick(photos)).setup().get();
        waitFor(() -> preview.dummyView2 != null && preview.bitmaps.size() == photos);
        return preview;
    }

    /** Launcher, picker (all photos, in order), Done: the intent that opens the preview. */
    static Intent pick(int photos) throws Exception {
        photos(photos);
        mediaDurations(10000);
        MainActivity main = launch();
        main.findViewById(R.id.start).performClick();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, next(main)).setup().get();
        android.widget.GridView grid = picker.findViewById(R.id.grid);
        for (int i = 0; i < photos; i++) {
            grid.performItemClick(null, i, i);
        }
        picker.findViewById(R.id.done).performClick();
        return next(picker);
    }

    /** Milliseconds of slideshow played (the seek bar) and of clock time over ms of play. */
    static long[] play(SlideShowVideoPreView preview, long ms) {
        long progress = preview.seekBar.getProgress();
        long clock = SystemClock.uptimeMillis();
        idle(ms);
        return new long[]{preview.seekBar.getProgress() - progress, SystemClock.uptimeMillis() - clock};
    }

    /** Runs the main looper in 50 ms steps until the condition holds (at most 60 s). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(2);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Whether any pixel of the bitmap is of a colour that passes the test. */
    static boolean has(Bitmap bitmap, IntPredicate color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (color.test(bitmap.getPixel(x, y))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view a screen shows when it is made without a layout. */
    static View content(Activity activity) {
        return ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** What the view draws. */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
