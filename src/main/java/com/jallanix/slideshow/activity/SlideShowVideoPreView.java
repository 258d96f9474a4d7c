/*
 * Runs the slideshow preview and export screen. onCreate resets shared MyApplication state, makes
 * the first bundled ringtone the default music and starts BackTask, which decodes each selected
 * image off the UI thread into a video-sized bitmap; a 100 ms poll calls go() once enough bitmaps
 * are ready. LockRunnable then ticks on handler, advancing frameIndex, the seek bar and the clock
 * labels while a looping MediaPlayer plays the track, and the bottom tabs open text, sticker and
 * music screens whose results come back through onActivityResult. The done button waits until
 * every image is loaded; done() then repeats the music into one longer file when it is shorter
 * than the slideshow, and startViews configures GLMovieRecorder. The onframecapture callbacks
 * report export progress and the finished file, which is opened in VideoPlayActivity.
 */
package com.jallanix.slideshow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.interfaces.FrameCaptureListener;
import com.jallanix.Constants;
import com.jallanix.DummyView;
import com.jallanix.DummyView2;
import com.jallanix.GLMovieRecorder;
import com.jallanix.Ringtone;
import com.jallanix.RingtoneHelper;
import com.jallanix.SDcard_music_list_activity2;
import com.jallanix.Select_Sticker;
import com.jallanix.THEME_EFFECTS;
import com.jallanix.Text_Activity2;
import com.jallanix.adapters.FrameAdapter;
import com.jallanix.adapters.MoviewThemeAdapter;
import com.jallanix.slideshow.multi_imagepicker.PhotoPickerActivity;
import com.jallanix.slideshow.video_maker.data.ImageData;
import com.jallanix.slideshow.video_maker.data.MusicData;
import com.jallanix.slideshow.video_maker.util.ScalingUtilities;
import com.jallanix.videorecord.ScreenRecorder2;
import com.vushaarrapp.particle.videomaker.MainActivity;
import com.vushaarrapp.particle.videomaker.MyApplication;
import com.vushaarrapp.particle.videomaker.R;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stickers.Resource_Class;

public class SlideShowVideoPreView extends AppCompatActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MoviewThemeAdapter.ThemeClick, FrameCaptureListener, ScreenRecorder2.VideoPlay, FrameAdapter.FrameClicked, DummyView.TIME, DummyView2.TIME {

    /**
     * Static handle to the running instance, assigned first thing in onCreate; bindView loads its
     * rotation animation with it and the exit dialog uses it as the toast Context, so neither may
     * run before onCreate has set it.
     */
    public static SlideShowVideoPreView context;
    /**
     * Shared by every getDurationOfSound call: it holds the last measured duration in
     * milliseconds, or 0 after a measurement that threw an Exception.
     */
    private static int lastDuration;
    /**
     * Created by addBitmaps and cancelled from the exit dialog so loading stops between images.
     */
    public BackTask backTask;
    public MyApplication application;
    public ArrayList<ImageData> arrayList;
    public BottomSheetBehavior<View> behavior;
    public RelativeLayout captureRelativeLayout;
    public RelativeLayout center_layout;
    /**
     * Chooses the screen passActivity opens: 2 is the text editor, 3 the sticker picker, 4 the
     * music list.
     */
    public int click_type;
    public CardView done_main;
    public DummyView dummyView;
    public DummyView2 dummyView2;
    public File file;
    public LinearLayout flLoader;
    public RequestManager glide;
    /**
     * Set to true on BackTask's worker thread and read by the 100 ms startup poll in onCreate,
     * which clears it again before calling go(), so go() runs once per load.
     */
    public boolean goToNextPage;
    public ImageView imageview;
    public ImageView ivFrame;
    public ImageView ivPlayPause;
    public ImageView ivPreview;
    public RelativeLayout loading_layout;
    /**
     * Looping music player, replaced on each reinitMusic call and released in onDestroy; it is
     * null when no music data is set or MediaPlayer.create fails, so every use checks for null.
     */
    public MediaPlayer mPlayer;

    public String music_path;
    public List<Ringtone> ringtones;
    public ImageView avi;
    public LinearLayout progress_layout;
    public GLMovieRecorder recorder;
    /**
     * The 100 ms export poll posted on handler2 by the done button; it is kept in a field so the
     * exit dialog can remove it.
     */
    public Runnable runnable2;
    public RecyclerView rvThemes_frag;
    public RecyclerView rvframes_frag;
    public SeekBar seekBar;
    public SeekBar seekbarDuration;
    public StickerView stickerView;
    public TextView text_createvideo;
    public TextView text_percentage;
    public LinearLayout time_seekbar_layout;
    public TextView toolbarText1;
    public TextView tvEndTime;
    public TextView tvTime;
    /**
     * Guards onframecapture(File) so the finished video is added to MediaStore and handed to the
     * player screen once, even if the callback repeats.
     */
    public boolean video_created;
    /**
     * The finished export, set by onframecapture(File) and read by goToPlay, which does nothing
     * while it is null.
     */
    public File video_file;
    public RelativeLayout view_pager_rel_layout;
    public String TAG = "galaxy";
    /**
     * Mask type of the selected theme as read in themeOnClick: 1 builds a DummyView, 2 a
     * DummyView2.
     */
    public int maskType = 2;
    /**
     * Frame overlays indexed by setFrame; entry 0 is the empty frame, which setFrame clears rather
     * than draws, so valid indexes run from 0 to 10.
     */
    public int[] drawable = new int[]{R.drawable.frame_none, R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10};
    /**
     * The same eleven resources, handed to FrameAdapter to build the frame picker list.
     */
    public int[] frames = new int[]{R.drawable.frame_none, R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10};
    /**
     * Runs LockRunnable ticks; onDestroy, reset and LockRunnable.play remove pending ticks from
     * this handler only.
     */
    public Handler handler = new Handler();
    /**
     * Runs only the export poll, so clearing preview ticks from handler leaves the poll in place.
     */
    public Handler handler2 = new Handler();
    /**
     * Video-sized slides appended in selection order by BackTask; preview views are built over
     * this list, the seek bar's secondary progress follows its size, and export waits until its
     * size equals the number of selected images.
     */
    public ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    public LockRunnable lockRunnable = new LockRunnable();
    /**
     * Playback position in frames; displayImage advances it, onProgressChanged recomputes it from
     * the seek bar and LockRunnable.stop resets it to 0.
     */
    public int frameIndex = 0;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; only then does onProgressChanged
     * seek the music and the views, and displayImage stops pushing the seek bar while it is set.
     */
    public boolean isSeeking = false;
    /**
     * Seconds each image is shown; it starts at 2, is changed by the duration slider, and scales
     * the tick interval and every conversion between frames, milliseconds and clock text.
     */
    public float seconds = 2;
    /**
     * Set when export starts; after that displayImage and LockRunnable.play no longer start the
     * music.
     */
    public boolean video_save = false;
    File[] sourceFiles;
    /**
     * Streams used by createFinalMusicFile's background task; they are fields so its catch blocks
     * can reach and close them.
     */
    FileInputStream fileInputStream2;
    FileInputStream fileInputStream;
    FileOutputStream fileOutputStream;
    SequenceInputStream sequenceInputStream;
    /**
     * Target screen and request code chosen by passActivity; the request code decides which branch
     * of onActivityResult handles the result.
     */
    Intent intent;
    int requestCode;
    /**
     * First the scaled preview container, sized to the output in onCreate; themeOnClick points it
     * at center_layout before adding the new preview view.
     */
    RelativeLayout relativeLayout;
    View view;
    private boolean firstLoad = true;

    /**
     * Formats milliseconds as mm:ss, switching to hh:mm:ss once there is at least one full hour;
     * anything under 1000 ms gives 00:00. Example: 3,725,000 ms is 3725 s, which gives 1 hour, 2
     * minutes and 5 seconds, so the result is 01:02:05.
     */
    public static String getDuration(long millis) {
        if (millis < 1000) {
            return String.format("%02d:%02d", 0, 0);
        }
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long hourSeconds = hours * 3600;
        // Subtracts whole hours and whole minutes from the total, which equals totalSeconds % 60;
        // with 3725 s that is 3725 − (2 × 60 + 3600) = 5.
        long secs = totalSeconds - ((totalSeconds - hourSeconds) / 60 * 60 + hourSeconds);
        long minutes = totalSeconds % 3600 / 60;
        return hours == 0 ? String.format("%02d:%02d", minutes, secs) : String.format("%02d:%02d:%02d", hours, minutes, secs);
    }

    /**
     * Measures an audio source by preparing a throwaway MediaPlayer: an Integer is read as a raw
     * resource id, a String as a path and a File through its absolute path. Any other type sets no
     * data source, so prepare throws and 0 is returned. The player is released on every path, and
     * the result in milliseconds goes through the static lastDuration.
     */
    public static long getDurationOfSound(Context context2, Object obj) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            Class cls = obj.getClass();
            if (cls.equals(Integer.class)) {
                AssetFileDescriptor openRawResourceFd = context2.getResources().openRawResourceFd(((Integer) obj).intValue());
                mediaPlayer.setDataSource(openRawResourceFd.getFileDescriptor(), openRawResourceFd.getStartOffset(), openRawResourceFd.getLength());
                openRawResourceFd.close();
            } else if (cls.equals(String.class)) {
                mediaPlayer.setDataSource((String) obj);
            } else {
                if (cls == File.class) {
                    mediaPlayer.setDataSource(((File) obj).getAbsolutePath());
                }
            }
            mediaPlayer.prepare();
            lastDuration = mediaPlayer.getDuration();
            mediaPlayer.release();
        } catch (Exception unused) {
            mediaPlayer.release();
            lastDuration = 0;
        } catch (Throwable th) {
            mediaPlayer.release();
        }
        return (long) lastDuration;
    }

    /**
     * Detaches the preview views and recycles every loaded slide; the list keeps its recycled
     * entries, so nothing may draw from bitmaps afterwards. Called on the UI thread, runOnUiThread
     * runs the removal at once, so the views are gone before their bitmaps are recycled.
     */
    public void recycleBitmaps() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SlideShowVideoPreView.this.center_layout.removeAllViews();
            }
        });
        for (int i = 0; i < this.bitmaps.size(); i++) {
            if (this.bitmaps.get(i) != null) {
                this.bitmaps.get(i).recycle();
            }
        }
    }

    /**
     * Starts slide loading on an AsyncTask; onCreate calls it once, after the views, music and
     * listeners are set up, and a new call replaces the task the exit dialog would cancel.
     */
    public void addBitmaps() {
        this.backTask = new BackTask();
        this.backTask.execute();
    }

    /**
     * Hooks up the tap area that toggles play and pause, and this activity as the seek bar
     * listener; seekBar must already be bound by bindView.
     */
    public void addListener() {
        findViewById(R.id.video_clicker).setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Finds the playback views and pins the bottom strip to the parent's bottom with height
     * MainActivity.theme_height. It must run before init, which writes to the seek bar and both
     * time labels.
     */
    public void bindView() {
        this.flLoader = (LinearLayout) findViewById(R.id.flLoader);
        this.imageview = (ImageView) findViewById(R.id.imageview);

        // Uses the static context field, which onCreate assigns before calling this method.
        this.imageview.startAnimation(AnimationUtils.loadAnimation(context, R.anim.roation));
        this.ivPreview = (ImageView) findViewById(R.id.previewImageView1);
        this.seekBar = (SeekBar) findViewById(R.id.sbPlayTime);
        this.tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        this.tvTime = (TextView) findViewById(R.id.tvTime);

        this.ivPlayPause = (ImageView) findViewById(R.id.ivPlayPause);
        this.ivFrame = (ImageView) findViewById(R.id.ivFrame);
        this.view_pager_rel_layout = (RelativeLayout) findViewById(R.id.view_pager_rel_layout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MainActivity.theme_height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        this.view_pager_rel_layout.setLayoutParams(layoutParams);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size; the view must already be
     * laid out, because a zero width or height makes Bitmap.createBitmap throw.
     */
    public Bitmap capture(View view2) {
        Bitmap createBitmap = Bitmap.createBitmap(view2.getWidth(), view2.getHeight(), Bitmap.Config.ARGB_8888);
        view2.draw(new Canvas(createBitmap));
        return createBitmap;
    }

    /**
     * Recomputes the seek bar range and the end label in milliseconds after the per-image duration
     * changes. seconds is truncated to whole seconds first. Example: 10 images at 3 s give (10 −
     * 1) × 3 × 1000 = 27000 as the max and 00:27 as the label.
     */
    public void changeMaxTime() {
        this.seconds = (float) ((int) this.application.getSecond());
        long j = (long) ((arrayList.size() - 1) * this.seconds) * 1000L;
        String duration = getDuration(j);
        this.seekBar.setMax((int) j);
        this.tvEndTime.setText(duration);
    }

    /**
     * Copies the bundled ringtone at index i from assets into temp.mp4 and makes it the
     * application's music track, returning true when that worked. Any failure, including an index
     * outside ringtones, returns false and leaves the current music data as it was, since
     * setMusicData is only reached at the end.
     */
    public boolean createAudio1(int i) {
        Constants.TEMP_DIRECTORY_AUDIO.mkdirs();
        Constants.TEMP_DIRECTORY_AUDIO1.mkdirs();
        File file2;
        // Above API 29 the copy goes to TEMP_DIRECTORY_AUDIO1, otherwise to TEMP_DIRECTORY_AUDIO;
        // both directories are created first so either choice has a parent.
        if (Build.VERSION.SDK_INT > 29){
            file2 = new File(Constants.TEMP_DIRECTORY_AUDIO1, "temp.mp4");
        }else{
            file2 = new File(Constants.TEMP_DIRECTORY_AUDIO, "temp.mp4");
        }
        // An older temp.mp4 is removed so the copy starts from an empty file.
        if (file2.exists()) {
            Constants.deleteFile(file2);
        }
        try {
            InputStream open = getAssets().open("ringtones/" + this.ringtones.get(i).getAudioFilename());
            FileOutputStream fileOutputStream2 = new FileOutputStream(file2);
            byte[] bArr = new byte[1024];
            while (true) {
                int read = open.read(bArr);
                // The copy runs in 1024-byte chunks until a read returns 0 or -1; only then are
                // both streams closed and the file opened for measuring.
                if (read > 0) {
                    fileOutputStream2.write(bArr, 0, read);
                } else {
                    open.close();
                    fileOutputStream2.close();
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(file2.getAbsolutePath());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepare();
                    MusicData musicData = new MusicData();
                    musicData.track_data = file2.getAbsolutePath();
                    // Duration comes from getDurationOfSound first and falls back to the player
                    // prepared just above; when both report 0, track_duration is not set here.
                    long durationOfSound = getDurationOfSound(this, file2);
                    if (durationOfSound != 0) {
                        musicData.track_duration = durationOfSound;
                    } else if (mediaPlayer.getDuration() != 0) {
                        musicData.track_duration = mediaPlayer.getDuration();
                    }
                    musicData.track_Title = "temp";
                    this.application.setMusicData(musicData);
                    mediaPlayer.release();
                    return true;
                }
            }
        } catch (Exception unused) {
            return false;
        }
    }

    // Appends every existing source file to outputFile, then uses it as the music track and starts recording.
    public void createFinalMusicFile(final File outputFile, final File... sourceFiles) {
        new AsyncTask<Void, Void, Void>() {
            // Runs on the UI thread after the background copy, whether or not it succeeded, so the
            // loader is hidden and the recorder is started with whatever music data is current at
            // that point.
            @Override
            public void onPostExecute(Void voidR) {
                super.onPostExecute(voidR);
                SlideShowVideoPreView.this.flLoader.setVisibility(View.INVISIBLE);
                SlideShowVideoPreView.this.startViews();
            }

            // Shows the loader while the files are being joined.
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                SlideShowVideoPreView.this.flLoader.setVisibility(View.VISIBLE);
            }

            // Opening outputFile for writing truncates it. If that open fails, nothing is written,
            // the task returns at once and onPostExecute still calls startViews with the old music
            // data.
            @Override
            public Void doInBackground(Void... voidArr) {
                try {
                    SlideShowVideoPreView.this.fileOutputStream = new FileOutputStream(outputFile);
                } catch (Throwable th) {
                    SlideShowVideoPreView.this.fileInputStream = null;
                    SlideShowVideoPreView.this.fileOutputStream = null;
                    if (SlideShowVideoPreView.this.fileOutputStream != null) {
                        try {
                            SlideShowVideoPreView.this.fileOutputStream.flush();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        try {
                            SlideShowVideoPreView.this.fileOutputStream.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                    if (SlideShowVideoPreView.this.fileInputStream != null) {
                        try {
                            SlideShowVideoPreView.this.fileInputStream.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                    return null;
                }
                try {
                    // An input stream on the output file is kept in fileInputStream and closed
                    // together with the output stream after the loop.
                    SlideShowVideoPreView.this.fileInputStream = new FileInputStream(outputFile);
                    try {
                        byte[] bArr = new byte[1024];
                        // Appends each source that exists, byte for byte in 1024-byte chunks, to
                        // the end of outputFile; missing sources are skipped. Example: three
                        // copies of one track give a file three times the track's size.
                        for(File file : sourceFiles){
                            if (file.exists()) {
                                SlideShowVideoPreView.this.fileInputStream2 = new FileInputStream(file);
                                SlideShowVideoPreView.this.sequenceInputStream = new SequenceInputStream(SlideShowVideoPreView.this.fileInputStream, SlideShowVideoPreView.this.fileInputStream2);
                                while (true) {
                                    int read = SlideShowVideoPreView.this.fileInputStream2.read(bArr);
                                    if (read == -1) {
                                        break;
                                    }
                                    SlideShowVideoPreView.this.fileOutputStream.write(bArr, 0, read);
                                }
                                SlideShowVideoPreView.this.fileInputStream2.close();
                                SlideShowVideoPreView.this.sequenceInputStream.close();
                            }
                        }
                        // The joined file becomes the music track; createMusicData measures its
                        // duration afresh rather than adding up the parts.
                        SlideShowVideoPreView.this.createMusicData(outputFile.toString());
                    } catch (Exception e3) {
                        SlideShowVideoPreView.this.fileInputStream2.close();
                    } catch (Throwable th2) {
                        SlideShowVideoPreView.this.fileInputStream2.close();
                        SlideShowVideoPreView.this.sequenceInputStream.close();
                        throw th2;
                    }
                    try {
                        SlideShowVideoPreView.this.fileOutputStream.flush();
                        SlideShowVideoPreView.this.fileOutputStream.close();
                        SlideShowVideoPreView.this.fileInputStream.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                } catch (Throwable th5) {
                    SlideShowVideoPreView.this.fileInputStream = null;
                }
                return null;
            }
        }.execute();
    }

    /**
     * Makes the file at str the application's music track, titled temp, with its duration measured
     * by getDurationOfSound, which gives 0 when the file cannot be prepared.
     */
    public void createMusicData(String str) {
        MusicData musicData = new MusicData();
        musicData.track_data = str;
        musicData.track_duration = getDurationOfSound(context, new File(str));
        musicData.track_Title = "temp";
        MyApplication.getInstance().setMusicData(musicData);
    }

    /**
     * Callback that frees the slides and closes the screen.
     */
    @Override
    public void destroy() {
        recycleBitmaps();
        finish();
    }

    /**
     * Called before export starts and before the text and music screens open, so the sticker view
     * is unlocked and then disabled for those steps.
     */
    public void disableall() {
        if (this.stickerView != null) {
            this.stickerView.setLocked(false);
            this.stickerView.disable();
        }
    }

    /**
     * One playback tick, synchronized on the activity. It first restarts stopped music under the
     * conditions below, then, only while the seek bar is behind the loaded range, loads image
     * frameIndex of videoImages through Glide, advances frameIndex and updates both clock labels.
     * Any exception ends the tick without effect.
     */
    public synchronized void displayImage() {
        try {
            // Music restarts only after playback has moved past frame 0, while the loader is
            // visible, when a player exists and before export has begun.
            if (this.frameIndex > 0 && this.flLoader.getVisibility() == View.VISIBLE && this.mPlayer != null && !this.mPlayer.isPlaying() && !this.video_save) {
                this.mPlayer.start();
            }
            // secondaryProgress marks how far slides are loaded, so playback stalls at the loaded
            // edge until BackTask catches up.
            if (this.seekBar.getProgress() < this.seekBar.getSecondaryProgress()) {
                // Wraps to the first image once the end is passed; an empty videoImages list makes
                // the modulo throw ArithmeticException, which the outer catch swallows, so nothing
                // else happens on that tick.
                this.frameIndex %= this.application.videoImages.size();
                this.glide.asBitmap().load(this.application.videoImages.get(this.frameIndex)).signature(new MediaStoreSignature("image/*", System.currentTimeMillis(), 0)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new FrameBitmapTarget(this));

                this.frameIndex++;
                if (!this.isSeeking) {
                    // The seek bar follows playback unless the user is dragging it.
                    this.seekBar.setProgress(this.frameIndex);
                }
                // Elapsed seconds are frames ÷ 30 × seconds. Example: frameIndex 45 at 2 s per
                // image gives 3, shown as 00:03.
                int i3 = (int) (((float) this.frameIndex) / 30.0f * this.seconds);
                int i4 = i3 / 60;
                int i5 = i3 % 60;
                this.tvTime.setText(String.format("%02d:%02d", i4, i5));
                // End time is (images − 1) × seconds; 10 images at 2 s give 18, shown as 00:18.
                int i6 = (int) ((arrayList.size() - 1) * this.seconds);
                this.tvEndTime.setText(String.format("%02d:%02d", i6 / 60, i6 % 60));
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Starts export once every slide is loaded. It stops preview ticks, captures the overlay
     * layout scaled to the video size into MyApplication.frame_sticker_pic, and compares the music
     * length with the slideshow length; music that is too short is first repeated into robin.mp3
     * by createFinalMusicFile, whose onPostExecute then calls startViews, otherwise startViews is
     * called here directly.
     */
    public void done() {
        this.text_percentage.setVisibility(View.VISIBLE);
        this.text_createvideo.setText("Creating Video");
        this.lockRunnable.stop();
        this.flLoader.setVisibility(View.INVISIBLE);
        // captureRelativeLayout must be laid out, since capture sizes its bitmap from the view's
        // current width and height.
        MyApplication.frame_sticker_pic = Bitmap.createScaledBitmap(capture(this.captureRelativeLayout), MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT, true);
        // Slideshow length in whole seconds: seconds per image × (selected images − 1).
        int second = (int) (MyApplication.getInstance().getSecond() * ((float) (MyApplication.getInstance().getSelectedImages().size() - 1)));
        // Without music data, music_path keeps its earlier value; a null path makes new File throw
        // below, and the catch still calls startViews.
        if (MyApplication.getInstance().getMusicData() != null) {
            this.music_path = MyApplication.getInstance().getMusicData().track_data;
        }
        File file;
        // robin.mp3 lives in APP_DIRECTORY1 above API 29 and in APP_DIRECTORY otherwise; an older
        // copy is deleted here.
        if (Build.VERSION.SDK_INT > 29){
            file = new File(Constants.APP_DIRECTORY1, "robin.mp3");
        }else{
            file = new File(Constants.APP_DIRECTORY, "robin.mp3");
        }
        if (file.exists()) {
            file.delete();
        }
        try {
            // Music length in whole seconds; a track shorter than one second gives 0, which makes
            // the division below throw ArithmeticException, and the catch then falls back to
            // startViews.
            int duration = (int) (((float) getDurationOfSound(this, new File(this.music_path))) / 1000.0f);
            // Number of whole tracks that fit in the slideshow; it is at least 1 whenever the
            // branch below is taken.
            int i = second / duration;
            Log.d("images is: " + i, "imagesis: " + i);
            if (duration < second) {
                // One copy more than fits, so the joined track outlasts the video. Example: 10
                // images at 2 s give 18 s; a 7 s track gives i = 2, so 3 copies and 21 s of music.
                File[] fileArr = new File[(i == 0 ? 0 : i + 1)];
                for (int i2 = 0; i2 < fileArr.length; i2++) {
                    fileArr[i2] = new File(this.music_path);
                }
                File file2;
                if (Build.VERSION.SDK_INT > 29){
                    file2 = new File(Constants.APP_DIRECTORY1, "robin.mp3");
                }else{
                    file2 = new File(Constants.APP_DIRECTORY, "robin.mp3");
                }
                if (file2.exists()) {
                    file2.delete();
                }
                // Returns straight away; the background task calls startViews once the joined file
                // is ready.
                createFinalMusicFile(file2, fileArr);
                return;
            }
            startViews();
        } catch (Exception e) {
            e.printStackTrace();
            startViews();
        }
    }

    // Decodes the image downsampled to roughly 250,000 pixels.
    public Bitmap getBitmap(String str) {
        Uri fromFile = Uri.fromFile(new File(str));
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(fromFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The first pass decodes bounds only, so outWidth and outHeight are filled without
        // allocating pixels.
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options2);
        try {
            inputStream.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        InputStream openInputStream = null;
        int i = 1;
        // Finds the smallest i with width × height ÷ i² ≤ 250,000. Example: 4000 × 3000 is
        // 12,000,000 pixels, and 12,000,000 ÷ i² first drops to 250,000 or below at i = 7, since
        // 12,000,000 ÷ 49 ≈ 244,898.
        while (true) {
            double d = (double) (options2.outWidth * options2.outHeight);
            if (d * (1.0d / Math.pow((double) i, 2.0d)) <= 250000.0d) {
                break;
            }
            i++;
        }

        // The first stream was consumed and closed by the bounds pass, so the file is opened again
        // for the real decode.
        try {
            openInputStream = getContentResolver().openInputStream(fromFile);
        } catch (FileNotFoundException e3) {
            e3.printStackTrace();
        }
        Bitmap bitmap;
        if (i > 1) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize is i − 1, and BitmapFactory rounds it down to a power of two; for i = 7
            // the value 6 samples by 4, turning 4000 × 3000 into 1000 × 750.
            options.inSampleSize = i - 1;
            Bitmap decodeStream = BitmapFactory.decodeStream(openInputStream, null, options);
            double width = (double) decodeStream.getWidth();
            double height = (double) decodeStream.getHeight();
            // Rescales to about 250,000 pixels while keeping the aspect ratio: height = √(250,000
            // ÷ (w ÷ h)) and width = height × w ÷ h. For 1000 × 750 the height is about 433 and
            // the width about 577.
            double sqrt = Math.sqrt(250000.0d / (width / height));
            bitmap = Bitmap.createScaledBitmap(decodeStream, (int) (sqrt / height * width), (int) sqrt, true);
            decodeStream.recycle();
            System.gc();
        } else {
            // Images already within the limit are decoded at full size with no scaling.
            bitmap = BitmapFactory.decodeStream(openInputStream);
        }
        try {
            openInputStream.close();
        } catch (IOException e5) {
            e5.printStackTrace();
        }
        Log.d(this.TAG, "bitmap size - width: " + bitmap.getWidth() + ", height: " + bitmap.getHeight());
        return bitmap;
    }

    /**
     * Reads the frame index kept on the application.
     */
    public int getFrame() {
        return this.application.getFrame();
    }

    /**
     * Adds bitmap as an image sticker tagged stickerSymbol and leaves the sticker view unlocked so
     * it can be moved and edited.
     */
    public void getStickerView(Bitmap bitmap) {
        this.stickerView.setLocked(false);
        this.stickerView.addSticker(new DrawableSticker(bitmap), "stickerSymbol");
        this.stickerView.setLocked(false);
    }

    /**
     * Names the export video_ plus the current year, English month abbreviation, day, hour, minute
     * and second joined by underscores, then .mp4; the English locale keeps month text the same on
     * every device, and two exports in the same second get the same name.
     */
    public String getVideoName() {
        return "video_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4";
    }

    /**
     * Called once, when the startup poll sees more than 3 loaded bitmaps, or all of them when
     * fewer were picked. Playback starts with DummyView2 over the bitmaps loaded so far.
     */
    public void go() {
        Log.d("selectedTheme:3333" + MyApplication.selectedTheme.getTheme(), "selectedTheme:3331 " + bitmaps.size());
        // DummyView2 is given the bitmaps list that BackTask keeps appending to, sized to the
        // output video.
        this.dummyView2 = new DummyView2(this, this.bitmaps, MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT);
        this.center_layout.addView(this.dummyView2);
        this.flLoader.setVisibility(View.INVISIBLE);
        // play() resumes dummyView2, starts music unless export has begun and starts the tick loop
        // on handler.
        this.lockRunnable.play();
    }


    /**
     * Callback that, once video_file has been set by onframecapture(File), opens VideoPlayActivity
     * with its path in EXTRA_TEXT, resets the shared progress, frees the slides and finishes;
     * before that it does nothing.
     */
    @Override
    public void goToPlay() {
        if (this.video_file != null) {
            this.file = this.video_file;
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_TEXT, this.file.getAbsolutePath());
            startActivity(intent);
            MyApplication.progress = 0;
            recycleBitmaps();
            finish();
        }
    }

    /**
     * Second setup step, after bindView: shows the done button, sets up Glide, reads the selected
     * images and sizes the seek bar in milliseconds. Example: 10 images at 2 s give a max of
     * 18,000 and the end label 00:18.
     */
    public void init() {
        this.done_main = (CardView) findViewById(R.id.done);
        this.done_main.setVisibility(View.VISIBLE);
        // seconds is read through application, which onCreate has already set, before the field is
        // reassigned from the same singleton.
        this.seconds = this.application.getSecond();
        this.glide = Glide.with(this);
        this.application = MyApplication.getInstance();
        this.arrayList = this.application.getSelectedImages();
        this.seekBar.setProgress(0);
        this.tvTime.setText(getDuration(0));
        int size = (int) (((float) (arrayList.size() - 1)) * this.seconds * 1000.0f);
        this.seekBar.setMax(size);
        this.tvEndTime.setText(getDuration((long) size));
        loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
        // While the loading overlay is up it takes every tap and only shows a wait message, so the
        // controls beneath cannot be used.
        loading_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(SlideShowVideoPreView.this.application, "it is loading please wait few seconds.", Toast.LENGTH_SHORT).show();
            }
        });
        this.behavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        // Expanding the sheet pauses playback through SheetStateCallback; resuming play hides it
        // again.
        this.behavior.setBottomSheetCallback(new SheetStateCallback());
        setUpTabIcons();
    }

    /**
     * Opens the player screen for file2 after 1000 ms, then clears the shared progress, frees the
     * slides and finishes the activity.
     */
    public void intent(File file2) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SlideShowVideoPreView.this.file = file2;
                Intent intent = new Intent(SlideShowVideoPreView.this, VideoPlayActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_TEXT, SlideShowVideoPreView.this.file.getAbsolutePath());
                SlideShowVideoPreView.this.startActivity(intent);
                MyApplication.progress = 0;
                SlideShowVideoPreView.this.recycleBitmaps();
                SlideShowVideoPreView.this.finish();
            }
        }, 1000);
    }

    /**
     * Loader visibility callbacks; both show the loader for true and make it invisible for false.
     */
    @Override
    public void loadingScreen(boolean z) {
        this.flLoader.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void loadingScreen2(boolean z) {
        this.flLoader.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Handles results from the three screens passActivity opens: 101 music list, 304 text editor,
     * 333 sticker picker. Edit mode on the application is switched off for any result, including
     * cancelled ones.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.application.isEditModeEnable = false;
        // New music: playback restarts from frame 0 with the track now held in the application's
        // music data, reloaded by reinitMusic.
        if (requestCode == 101) {
            this.application.isFromSdCardAudio = true;
            this.frameIndex = 0;
            System.out.println("bvhdfbvjhdf   44444444");
            reinitMusic();
            this.lockRunnable.play();
        } else if (requestCode == 304) {
            // Text editor result. The sticker is built from the static Text_Activity2.mainText, so
            // that view must still hold the edited text and style when this runs.
            Bundle extras = data.getExtras();
            String str = Constants.textview;
            if (extras.getBoolean(str, false)) {
                TextSticker textSticker = new TextSticker(this);
                textSticker.setText(Text_Activity2.mainText.getText().toString());
                // A gradient shader takes precedence; a shadow is copied only when there is no
                // shader and the shadow radius is non-zero.
                if (Text_Activity2.mainText.getPaint().getShader() != null) {
                    textSticker.setLinearShader(Text_Activity2.mainText.getPaint().getShader());
                } else if (Text_Activity2.mainText.getShadowRadius() != 0.0f) {
                    int shadowColor = Text_Activity2.mainText.getShadowColor();
                    textSticker.setShadowLayer(Text_Activity2.mainText.getShadowRadius(), Text_Activity2.mainText.getShadowDx(), Text_Activity2.mainText.getShadowDy(), shadowColor);
                }

                textSticker.setStrokeWidth(Text_Activity2.mainText.getStrokeWidth());
                textSticker.setStrokeColor(Text_Activity2.mainText.getStrokeColor());

                textSticker.setTextColor(Text_Activity2.mainText.getColor());
                textSticker.setTypeface(Text_Activity2.mainText.getTypeface());
                this.stickerView.setConstrained(true);

                // The alpha is applied to the whole sticker view, not to this one sticker, so
                // every sticker on screen takes it.
                this.stickerView.setAlpha(Text_Activity2.mainText.getAlpha());
                textSticker.resizeText();

                this.stickerView.addSticker(textSticker, str);
                this.stickerView.setLocked(false);
            } else if (requestCode == 333 && resultCode == RESULT_OK) {
                getStickerView(BitmapFactory.decodeResource(getResources(), Resource_Class.hb[data.getIntExtra("sticker_position", 0)]));
            }
        } else if (requestCode == 333 && resultCode == RESULT_OK) {
            getStickerView(BitmapFactory.decodeResource(getResources(), Resource_Class.hb[data.getIntExtra("sticker_position", 0)]));
        }

    }

    /**
     * Back is refused with a message while slides are loading or while the video is being created;
     * otherwise playback pauses and an exit confirmation appears.
     */
    @Override
    public void onBackPressed() {
        MyApplication application2;
        String str;
        if (this.loading_layout.getVisibility() == View.VISIBLE) {
            application2 = this.application;
            str = "it is loading please wait few seconds.";
        } else if (this.progress_layout.getVisibility() == View.VISIBLE) {
            application2 = this.application;
            str = "Video is creating please wait few seconds.";
        } else {
            this.lockRunnable.pause();
            showDialog2(this, "Are you sure,do you want to exit ?");
            return;
        }
        Toast.makeText(application2, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tapping the preview toggles play and pause; taps are ignored while the loader is visible,
     * since 0 is View.VISIBLE.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.video_clicker && this.flLoader.getVisibility() != 0) {
            if (this.lockRunnable.isPause()) {
                this.lockRunnable.play();
            } else {
                this.lockRunnable.pause();
            }
        }
    }

    /**
     * Resets shared state for a new slideshow before the layout is built: clears videoImages and
     * the temporary directory, resets progress and flags, selects the PIN_WHEEL theme, drops any
     * music and sets 2 s per image.
     */
    @Override
    public void onCreate(Bundle bundle) {
        context = this;
        this.application = MyApplication.getInstance();
        this.application.videoImages.clear();
        Constants.i = 0;
        Constants.repeat = null;
        if(Constants.TEMP_DIRECTORY.exists()){
            Constants.deleteFile(Constants.TEMP_DIRECTORY);
        }
        MyApplication.isBreak = false;
        MyApplication.Background = null;
        MyApplication.progress = 0;
        MyApplication.selectedTheme = THEME_EFFECTS.PIN_WHEEL;
        MyApplication.video_created = false;
        this.application.setMusicData(null);
        this.application.setSecond(2.0f);
        super.onCreate(bundle);
        setContentView(R.layout.videomaker_activity_preview);
        // The screen stays on during preview and export.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        PhotoPickerActivity.height = displayMetrics.heightPixels;
        // Read by the export poll, which exports while it is true and otherwise frees the slides
        // and finishes; onDestroy clears it.
        Constants.activity_running = true;
        this.progress_layout = (LinearLayout) findViewById(R.id.progress_layout);
        this.relativeLayout = (RelativeLayout) findViewById(R.id.scaleRelLayout);
        this.avi = (ImageView) findViewById(R.id.avi);
        this.text_percentage = (TextView) findViewById(R.id.textview);
        this.text_createvideo = (TextView) findViewById(R.id.textview2);
        this.stickerView = (StickerView) findViewById(R.id.sticker_view);
        this.stickerView.setLocked(false);
        // The custom font from the f2.ttf asset goes on the toolbar title and all six tab labels.
        Typeface createFromAsset = Typeface.createFromAsset(getAssets(), "f2.ttf");
        this.toolbarText1 = (TextView) findViewById(R.id.toolbarText1);
        this.toolbarText1.setTypeface(createFromAsset);
        TextView textView2 = (TextView) findViewById(R.id.text_text);
        TextView textView3 = (TextView) findViewById(R.id.text_time);
        TextView textView4 = (TextView) findViewById(R.id.text_music);
        TextView textView5 = (TextView) findViewById(R.id.text_frame);
        TextView textView6 = (TextView) findViewById(R.id.text_theme);
        ((TextView) findViewById(R.id.text_sticker)).setTypeface(createFromAsset);
        textView2.setTypeface(createFromAsset);
        textView3.setTypeface(createFromAsset);
        textView4.setTypeface(createFromAsset);
        textView5.setTypeface(createFromAsset);
        textView6.setTypeface(createFromAsset);

        this.stickerView.setEditInterface(new StickerView.EditInterface() {
            @Override
            public void onEdit(boolean z, Sticker sticker) {
                if (z && SlideShowVideoPreView.this.stickerView.getStickerCount() != 0) {
                    boolean z2 = sticker instanceof TextSticker;
                }
            }
        });
        this.ringtones = RingtoneHelper.getAllRingtones(this);
        MyApplication.frame_sticker_pic = null;
        // Order matters: bindView finds the views, createAudio1(0) makes the first bundled
        // ringtone the default track, reinitMusic opens a player for it, init sizes the seek bar
        // and addListener attaches the listeners.
        bindView();
        createAudio1(0);
        System.out.println("bvhdfbvjhdf   222");
        reinitMusic();
        init();
        addListener();
        this.rvThemes_frag = (RecyclerView) findViewById(R.id.rvThemes_frag);
        this.rvThemes_frag.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        // The theme list gets the same bottom-aligned height as view_pager_rel_layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MainActivity.theme_height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        this.rvThemes_frag.setLayoutParams(layoutParams);
        this.rvThemes_frag.setAdapter(new MoviewThemeAdapter(context));
        this.rvframes_frag = (RecyclerView) findViewById(R.id.rvframes_frag);
        this.rvframes_frag.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        this.rvframes_frag.setAdapter(new FrameAdapter(this, this.frames));
        this.time_seekbar_layout = (LinearLayout) findViewById(R.id.time_seekbar_layout);
        this.seekbarDuration = (SeekBar) findViewById(R.id.seekbarDuration);
        // The slider starts at 2, matching setSecond(2.0f) above.
        this.seekbarDuration.setProgress(2);
        this.seekbarDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            // Each new slider value becomes seconds per image; the end time, music player and
            // secondary progress are then recomputed and playback resumes. Example: moving to 3
            // with 5 slides loaded sets secondary progress to 4 × 3 × 1000 = 12000. A value of 0
            // would make the tick delay 0 ms.
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                if (SlideShowVideoPreView.this.seconds != ((float) i)) {
                    SlideShowVideoPreView.this.seconds = (float) i;
                    SlideShowVideoPreView.this.application.setSecond(SlideShowVideoPreView.this.seconds);
                    SlideShowVideoPreView.this.changeMaxTime();
                    SlideShowVideoPreView.this.reinitMusic();
                    SlideShowVideoPreView.this.lockRunnable.play();
                    seekBar.setSecondaryProgress((int) (((float) (SlideShowVideoPreView.this.bitmaps.size() - 1)) * MyApplication.getInstance().getSecond() * 1000.0f));
                    if(dummyView!=null){
                        dummyView.setFrameRate((float) i);
                    }
                    if(dummyView2!=null){
                        dummyView2.setFrameRate((float) i);
                    }
                }
            }
        });

        this.captureRelativeLayout = (RelativeLayout) findViewById(R.id.captureRelativeLayout);
        this.center_layout = (RelativeLayout) findViewById(R.id.center_layout);
        // Preview area is exactly the output size.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        this.relativeLayout.setLayoutParams(layoutParams2);
        Log.d("selectedTheme:111111 " + MyApplication.selectedTheme.getTheme(), "selectedTheme:11 " + requestCode);
        // Created up front; startViews configures its output only when export begins.
        this.recorder = new GLMovieRecorder(this);
        try {
            // The bottom sheet starts hidden; any exception from the behavior is ignored.
            if (this.behavior != null) {
                this.behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        } catch (Exception unused) {
        }
        ArrayList selectedImages = MyApplication.getInstance().getSelectedImages();
        // The first selected image, center-cropped, fills the preview until slides are ready.
        if (selectedImages != null && selectedImages.size() > 0) {
            Glide.with(this).load(((ImageData) selectedImages.get(0)).getImagePath()).centerCrop().into(this.ivPreview);

        }
        this.done_main.setOnClickListener(new View.OnClickListener() {
            // Export begins only after the bounce animation ends, from onAnimationEnd below.
            @Override
            public void onClick(View view) {
                Animation loadAnimation = AnimationUtils.loadAnimation(SlideShowVideoPreView.this.getApplicationContext(), R.anim.bounce_anim);
                SlideShowVideoPreView.this.done_main.startAnimation(loadAnimation);
                loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (SlideShowVideoPreView.this.mPlayer != null) {
                            SlideShowVideoPreView.this.mPlayer.stop();
                        }
                        // From here on displayImage and play no longer start the music.
                        SlideShowVideoPreView.this.video_save = true;
                        SlideShowVideoPreView.this.text_createvideo.setText("Loading");
                        if (SlideShowVideoPreView.this.progress_layout.getVisibility() == View.INVISIBLE) {
                            SlideShowVideoPreView.this.progress_layout.setVisibility(View.VISIBLE);
                        }
                        SlideShowVideoPreView.this.avi.startAnimation(AnimationUtils.loadAnimation(SlideShowVideoPreView.this, R.anim.roation));
                        SlideShowVideoPreView.this.flLoader.setVisibility(View.VISIBLE);
                        SlideShowVideoPreView.this.disableall();
                        // Polls every 100 ms until every selected image has a slide, stopping the
                        // music on each pass; it then calls done() if the activity is still
                        // running, otherwise frees the slides and finishes.
                        SlideShowVideoPreView.this.runnable2 = new Runnable() {
                            @Override
                            public void run() {
                                if (SlideShowVideoPreView.this.bitmaps.size() == MyApplication.getInstance().getSelectedImages().size()) {
                                    if (SlideShowVideoPreView.this.mPlayer != null && SlideShowVideoPreView.this.mPlayer.isPlaying()) {
                                        SlideShowVideoPreView.this.mPlayer.stop();
                                    }
                                    if (Constants.activity_running) {
                                        if (SlideShowVideoPreView.this.mPlayer != null) {
                                            SlideShowVideoPreView.this.mPlayer.stop();
                                        }
                                        SlideShowVideoPreView.this.done();
                                    } else {
                                        SlideShowVideoPreView.this.recycleBitmaps();
                                        SlideShowVideoPreView.this.finish();
                                    }
                                    SlideShowVideoPreView.this.handler2.removeCallbacks(this);
                                    return;
                                }
                                if (SlideShowVideoPreView.this.mPlayer != null && SlideShowVideoPreView.this.mPlayer.isPlaying()) {
                                    SlideShowVideoPreView.this.mPlayer.stop();
                                }
                                SlideShowVideoPreView.this.handler2.postDelayed(this, 100);
                            }
                        };
                        SlideShowVideoPreView.this.handler2.postDelayed(SlideShowVideoPreView.this.runnable2, 100);
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
        // Starts decoding; the poll below waits for BackTask to set goToNextPage, then hides the
        // loaders and starts the preview once through go().
        addBitmaps();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SlideShowVideoPreView.this.goToNextPage) {
                    Log.d("selectedTheme:2222 " + SlideShowVideoPreView.this.goToNextPage, "selectedTheme:2211 " + SlideShowVideoPreView.this.requestCode);
                    SlideShowVideoPreView.this.flLoader.setVisibility(View.INVISIBLE);
                    SlideShowVideoPreView.this.goToNextPage = false;
                    SlideShowVideoPreView.this.go();
                    SlideShowVideoPreView.this.loading_layout.setVisibility(View.GONE);
                    handler.removeCallbacks(this);
                    return;
                }
                handler.postDelayed(this, 100);
            }
        }, 100);
    }

    @Override
    public View onCreateView(View view, String str, Context context2, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context2, attributeSet);
    }

    @Override
    public View onCreateView(String str, Context context2, AttributeSet attributeSet) {
        return super.onCreateView(str, context2, attributeSet);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Read by the export poll to decide between exporting and finishing. That poll goes on and
        // skips a null mPlayer.
        Constants.activity_running = false;
        // Only preview ticks are removed here.
        this.handler.removeCallbacks(this.lockRunnable);
        if (this.mPlayer != null) {
            this.mPlayer.release();
            this.mPlayer = null;
        }
    }

    /**
     * The toolbar home button behaves like Back, including its loading checks.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }



    /**
     * Playback pauses when the screen leaves the foreground; nothing resumes it automatically on
     * return.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.lockRunnable.pause();
    }

    /**
     * Fires for user drags and for setProgress calls from time, time2 and LockRunnable.stop alike,
     * so frameIndex is recomputed on every change; the music and views are only moved while the
     * user is dragging.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // The seek bar counts milliseconds; frameIndex counts frames, 30 per image.
        this.frameIndex = (int) (i / 1000.0f / this.seconds * 30.0f);
        if (this.isSeeking) {
            // Clamps the drag to the loaded range. Example: 5 of 10 slides loaded at 2 s leave
            // secondary progress at 8000, so a drag to 12000 becomes 8000.
            seekBar.setProgress(Math.min(i, seekBar.getSecondaryProgress()));
            displayImage();
            seekMediaPlayer();
            if (this.seekBar.getProgress() < this.seekBar.getSecondaryProgress()) {
                // Position in frames for the views: 8000 ms at 2 s per image is 4 × 30 = 120.
                int second = (int) (((float) this.seekBar.getProgress() / 1000.0f) / MyApplication.getInstance().getSecond() * 30.0f);
                if(dummyView!=null){
                    dummyView.setCount(second);
                }
                if(dummyView2!=null){
                    dummyView2.setCount(second);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        this.isSeeking = false;
    }

    /**
     * Export progress callback: shows the progress panel if hidden and writes the percentage i.
     */
    @Override
    public void onframecapture(int i) {
        if (this.progress_layout.getVisibility() == View.INVISIBLE) {
            this.progress_layout.setVisibility(View.VISIBLE);
        }
        Log.d("text_percentage: " + i, "text_percentage: " + this.text_percentage);
        this.text_percentage.setText(i + " %");
    }

    /**
     * Export finished callback: stores the file for goToPlay and, the first time, adds it to
     * MediaStore's external video collection by path with mime type video/mp4, clears the preview
     * and opens the player after one second.
     */
    @Override
    public void onframecapture(File file2) {
        Log.d("images is:111 " + file2, "imagesis1111: " + file2);
        this.video_file = file2;
        if (!this.video_created) {
            ContentValues contentValues = new ContentValues(3);
            contentValues.put("title", "qqqqqqqqqq");
            contentValues.put("mime_type", "video/mp4");
            contentValues.put("_data", file2.getAbsolutePath());
            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            this.video_created = true;
            this.center_layout.removeAllViews();
            intent(file2);
        }
    }

    /**
     * Opens the screen chosen by click_type and keeps its request code for onActivityResult: 2
     * opens the text editor with 304, 3 the sticker picker with 333, 4 the music list with 101.
     * Any other value starts whatever intent and code the previous call left in the fields.
     */
    public void passActivity() {
        int i = this.click_type;
        if (i == 2) {
            this.intent = new Intent(this, Text_Activity2.class);
            this.requestCode = 304;
        } else if (i == 3) {
            this.intent = new Intent(getApplicationContext(), Select_Sticker.class);
            this.requestCode = 333;
        } else if (i != 3) {
            if (i == 4) {
                this.intent = new Intent(this, SDcard_music_list_activity2.class);
                this.requestCode = 101;
            }
            // For music and any value other than 2 and 3, the slide transition is set before the
            // start and again after it.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        startActivityForResult(this.intent, this.requestCode);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Pauses only a player that is playing; a null player is ignored.
     */
    public void pauseMusic() {
        if (this.mPlayer != null && this.mPlayer.isPlaying()) {
            this.mPlayer.pause();
        }
    }

    /**
     * Starts the player only when one exists and is not already playing.
     */
    public void playMusic() {
        if (this.mPlayer != null && !this.mPlayer.isPlaying()) {
            this.mPlayer.start();
        }
    }

    public void reinitMusic() {
        MusicData musicData = this.application.getMusicData();
        if (musicData != null) {
            // Releases the old player and opens a new looping one on each call. MediaPlayer.create
            // returns null on failure, which leaves mPlayer null.
            if (this.mPlayer != null) {
                this.mPlayer.release();
            }
            this.mPlayer = MediaPlayer.create(this, Uri.parse(musicData.track_data));
            if (this.mPlayer != null) {
                this.mPlayer.setLooping(true);
            }
        }
    }

    /**
     * Clears cached frames and restarts playback: stops ticks and rewinds to frame 0, clears
     * Glide's memory cache on this thread and its disk cache on a worker thread, shows the loader,
     * then reloads music and plays through setTheme.
     */
    public void reset() {
        MyApplication.isBreak = false;
        this.application.videoImages.clear();
        this.handler.removeCallbacks(this.lockRunnable);
        this.lockRunnable.stop();
        Glide.get(this).clearMemory();
        new ClearDiskCacheThread().start();
        this.glide = Glide.with(this);
        this.flLoader.setVisibility(View.VISIBLE);
        setTheme();
    }

    /**
     * Moves the music to the playback position, wrapped by the track length because the player
     * loops. Example: frameIndex 45 at 2 s is 3000 ms; with a 2500 ms track it seeks to 500.
     */
    public void seekMediaPlayer() {
        if (this.mPlayer != null) {
            try {
                // A duration of 0 or less is skipped, which also keeps the modulo below from
                // dividing by zero.
                if (this.mPlayer.getDuration() > 0) {
                    this.mPlayer.seekTo((int) ((((float) this.frameIndex) / 30.0f) * this.seconds * 1000.0f) % this.mPlayer.getDuration());
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows overlay i from drawable; 0 removes the overlay, and i must be below 11 or the array
     * lookup throws.
     */
    public void setFrame(int i) {
        if (i == 0) {
            this.ivFrame.setImageResource(0);
        } else {
            this.ivFrame.setImageResource(this.drawable[i]);
        }
    }

    /**
     * Reloads music and resumes playback; any exception is ignored.
     */
    public void setTheme() {
        try {
            System.out.println("bvhdfbvjhdf   55555555");
            reinitMusic();
            this.lockRunnable.play();
        } catch (Exception unused) {
        }
    }

    /**
     * Wires the six bottom tabs: themes, frames and time each show their own panel and hide the
     * other two, while music, text and sticker open other screens through passActivity.
     */
    public void setUpTabIcons() {
        ((LinearLayout) findViewById(R.id.Themes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SlideShowVideoPreView.this.rvThemes_frag.getVisibility() == View.INVISIBLE) {
                    SlideShowVideoPreView.this.rvThemes_frag.setVisibility(View.VISIBLE);
                }
                if (SlideShowVideoPreView.this.rvframes_frag.getVisibility() == View.VISIBLE) {
                    SlideShowVideoPreView.this.rvframes_frag.setVisibility(View.INVISIBLE);
                }
                if (SlideShowVideoPreView.this.time_seekbar_layout.getVisibility() == View.VISIBLE) {
                    SlideShowVideoPreView.this.time_seekbar_layout.setVisibility(View.INVISIBLE);
                }
            }
        });
        ((LinearLayout) findViewById(R.id.frames)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SlideShowVideoPreView.this.rvThemes_frag.getVisibility() == View.VISIBLE) {
                    SlideShowVideoPreView.this.rvThemes_frag.setVisibility(View.INVISIBLE);
                }
                if (SlideShowVideoPreView.this.rvframes_frag.getVisibility() == View.INVISIBLE) {
                    SlideShowVideoPreView.this.rvframes_frag.setVisibility(View.VISIBLE);
                }
                if (SlideShowVideoPreView.this.time_seekbar_layout.getVisibility() == View.VISIBLE) {
                    SlideShowVideoPreView.this.time_seekbar_layout.setVisibility(View.INVISIBLE);
                }
            }
        });
        ((LinearLayout) findViewById(R.id.muisc)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the music list opens, stickers are disabled, both views rewind to frame 0
                // and stop resets playback and reloads the current music.
                SlideShowVideoPreView.this.disableall();

                if(dummyView!=null){
                    dummyView.setCount(0);
                }
                if(dummyView2!=null){
                    dummyView2.setCount(0);
                }
                if (SlideShowVideoPreView.this.lockRunnable != null) {
                    SlideShowVideoPreView.this.lockRunnable.stop();
                }
                SlideShowVideoPreView.this.click_type = 4;
                SlideShowVideoPreView.this.passActivity();
            }
        });
        ((LinearLayout) findViewById(androidx.loader.R.id.time)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SlideShowVideoPreView.this.rvThemes_frag.getVisibility() == View.VISIBLE) {
                    SlideShowVideoPreView.this.rvThemes_frag.setVisibility(View.INVISIBLE);
                }
                if (SlideShowVideoPreView.this.rvframes_frag.getVisibility() == View.VISIBLE) {
                    SlideShowVideoPreView.this.rvframes_frag.setVisibility(View.INVISIBLE);
                }
                if (SlideShowVideoPreView.this.time_seekbar_layout.getVisibility() == View.INVISIBLE) {
                    SlideShowVideoPreView.this.time_seekbar_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        ((LinearLayout) findViewById(androidx.loader.R.id.text)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SlideShowVideoPreView.this.disableall();
                SlideShowVideoPreView.this.click_type = 2;
                SlideShowVideoPreView.this.passActivity();
            }
        });
        ((LinearLayout) findViewById(R.id.sticker)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stickers open without disableall, unlike text and music.
                SlideShowVideoPreView.this.click_type = 3;
                SlideShowVideoPreView.this.passActivity();
            }
        });
    }

    /**
     * Full-screen exit confirmation shown by onBackPressed with a transparent background; No only
     * dismisses it.
     */
    public void showDialog2(Activity activity, String str) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.delete_dialog3);
        dialog.show();
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Exit is refused while the video is being created.
                if (SlideShowVideoPreView.this.progress_layout.getVisibility() == View.VISIBLE) {
                    Toast.makeText(SlideShowVideoPreView.context, "please wait your video is creating", Toast.LENGTH_SHORT).show();
                    return;
                }
                ((NotificationManager) SlideShowVideoPreView.this.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1001);
                // Before finishing, loading is cancelled and the export poll removed; cancel(true)
                // lets BackTask stop after its current image because its loop checks isCancelled.
                if (SlideShowVideoPreView.this.backTask != null) {
                    SlideShowVideoPreView.this.backTask.cancel(true);
                }
                if (SlideShowVideoPreView.this.handler2 != null && SlideShowVideoPreView.this.runnable2 != null) {
                    SlideShowVideoPreView.this.handler2.removeCallbacks(SlideShowVideoPreView.this.runnable2);
                }
                // The slides are freed and the activity finished after a 250 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SlideShowVideoPreView.this.recycleBitmaps();
                        SlideShowVideoPreView.this.finish();
                        SlideShowVideoPreView.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                }, 250);
            }
        });
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void startActivityForResult(Intent intent, int i, Bundle bundle) {
        super.startActivityForResult(intent, i, bundle);
    }

    /**
     * Both overloads print and swallow a send failure instead of passing it to the caller.
     */
    @Override
    public void startIntentSenderForResult(IntentSender intentSender, int i, Intent intent2, int i2, int i3, int i4) {
        try {
            super.startIntentSenderForResult(intentSender, i, intent2, i2, i3, i4);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startIntentSenderForResult(IntentSender intentSender, int i, Intent intent2, int i2, int i3, int i4, Bundle bundle) {
        try {
            super.startIntentSenderForResult(intentSender, i, intent2, i2, i3, i4, bundle);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures GLMovieRecorder for a timestamped file in APP_DIRECTORY1 above API 29 or
     * APP_DIRECTORY otherwise, asks dummyView2 to save when it exists, and shows the pause icon.
     */
    public void startViews() {
        File file2;
        if (Build.VERSION.SDK_INT > 29){
            file2 = new File(Constants.APP_DIRECTORY1, getVideoName());
        }else{
            file2 = new File(Constants.APP_DIRECTORY, getVideoName());
        }
        // Bitrate is 8,000,000 above 1.5 million pixels and 4,000,000 otherwise. Example: 1080 ×
        // 1920 is 2,073,600 pixels, so 8,000,000; 720 × 1280 is 921,600, so 4,000,000.
        int i = MyApplication.VIDEO_WIDTH * MyApplication.VIDEO_HEIGHT > 1500000 ? 8000000 : 4000000;
        this.recorder.configOutput(MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT, i, 30, 1, file2.getAbsolutePath());
        if(dummyView2!=null){
            // Saves with the selected theme, whichever view shows it in the preview.
            dummyView2.save();
        }
        this.ivPlayPause.setImageResource(R.drawable.ic_round_pause);
    }


    /**
     * Both stop callbacks reset playback to frame 0 through LockRunnable.stop, which also reloads
     * the music.
     */
    @Override
    public void stop() {

        this.lockRunnable.stop();
    }

    @Override
    public void stop2() {
        this.lockRunnable.stop();
    }

    /**
     * Rebuilds the preview for the selected theme after clearing center_layout. Mask type 1 builds
     * a DummyView and type 2 a new DummyView2; for any other type, view keeps its earlier value
     * and is added again. LockRunnable pauses and resumes only dummyView2.
     */
    @Override
    public void themeOnClick(int i, int i2) {
        this.center_layout.removeAllViews();
        this.maskType = MyApplication.selectedTheme.getMaskType();
        Log.d("themeclick: " + this.maskType, "anim: " + this.maskType);
        if (this.maskType == 1) {
            this.dummyView = new DummyView(this, this.bitmaps, MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT);
            this.relativeLayout = this.center_layout;
            this.view = this.dummyView;
            this.flLoader.setVisibility(View.INVISIBLE);
        } else {
            if (this.maskType == 2) {
                this.dummyView2 = new DummyView2(this, this.bitmaps, MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT);
                this.relativeLayout = this.center_layout;
                this.view = this.dummyView2;
            }
            this.flLoader.setVisibility(View.INVISIBLE);
        }
        this.relativeLayout.addView(this.view);
    }

    /**
     * Frame-count callbacks from the views: frames become milliseconds and move the seek bar and
     * clock. Example: frame 45 at 2 s is 2 × 45 ÷ 30 × 1000 = 3000 ms, shown as 00:03. setProgress
     * re-enters onProgressChanged, which recomputes frameIndex from that value.
     */
    @Override
    public void time(int i) {
        long second = (long) (this.application.getSecond() * i / 30.0f * 1000.0f);
        String duration = getDuration(second);
        this.seekBar.setProgress((int) second);
        this.tvTime.setText(duration);
    }

    @Override
    public void time2(int i) {
        long second = (long) (this.application.getSecond() * i / 30.0f * 1000.0f);
        String duration = getDuration(second);
        this.seekBar.setProgress((int) second);
        this.tvTime.setText(duration);
    }

    @Override
    public void OnFrameClicked(View view, int i) {
    }

    public void dummy(View view) {
    }

    /**
     * Glide's disk cache has to be cleared off the main thread, so reset runs it on this thread.
     */
    public class ClearDiskCacheThread extends Thread {
        @Override
        public void run() {
            Glide.get(SlideShowVideoPreView.this).clearDiskCache();
        }
    }


    /**
     * Preview clock: run draws one tick through displayImage and reposts itself on handler while
     * not paused; pause, play and stop also switch the music, the play/pause icon and dummyView2.
     */
    public class LockRunnable implements Runnable {
        /**
         * Read in run after each tick; pause sets it so the tick already queued is the last one
         * posted.
         */
        public boolean paused = false;

        public LockRunnable() {
        }

        public boolean isPause() {
            return this.paused;
        }

        /**
         * Pauses music and dummyView2, shows the play icon and fades it in over 500 ms.
         */
        public void pause() {
            this.paused = true;
            SlideShowVideoPreView.this.pauseMusic();
            SlideShowVideoPreView.this.ivPlayPause.setImageResource(R.drawable.ic_play_button);

            if(dummyView2!=null){
                dummyView2.pause(true);
            }

            SlideShowVideoPreView.this.ivPlayPause.setImageResource(R.drawable.ic_play_button);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            SlideShowVideoPreView.this.ivPlayPause.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new ShowPlayIconListener());
        }

        public void play() {
            if(dummyView2!=null){
                dummyView2.pause(false);
            }
            SlideShowVideoPreView.this.ivPlayPause.setImageResource(R.drawable.ic_round_pause);

            this.paused = false;
            // Music stays silent once export has started.
            if (!SlideShowVideoPreView.this.video_save) {
                SlideShowVideoPreView.this.playMusic();
            }
            // Tick interval is seconds * 50 ms. Example: 2 s per image gives a 100 ms tick. A tick
            // already posted is dropped first, so a play() while playing leaves one loop.
            SlideShowVideoPreView.this.handler.removeCallbacks(SlideShowVideoPreView.this.lockRunnable);
            SlideShowVideoPreView.this.handler.postDelayed(SlideShowVideoPreView.this.lockRunnable, Math.round(SlideShowVideoPreView.this.seconds * 50.0f));
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new HidePlayIconListener());
            SlideShowVideoPreView.this.ivPlayPause.startAnimation(alphaAnimation);
            // An expanded bottom sheet is hidden when playback resumes. SheetStateCallback
            // pauses playback when the sheet expands.
            if (SlideShowVideoPreView.this.behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                SlideShowVideoPreView.this.behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }

        /**
         * Draws the tick first, then reposts after seconds × 50 ms unless pause was called
         * meanwhile.
         */
        @Override
        public void run() {
            SlideShowVideoPreView.this.displayImage();
            if (!this.paused) {
                SlideShowVideoPreView.this.handler.postDelayed(SlideShowVideoPreView.this.lockRunnable, Math.round(SlideShowVideoPreView.this.seconds * 50.0f));
            }
        }

        /**
         * Full reset: clock to 00:00, pause, frameIndex 0, and the stopped player is replaced by
         * reinitMusic, since a stopped MediaPlayer has to be prepared again before it can play.
         */
        public void stop() {
            SlideShowVideoPreView.this.tvTime.setText(String.format("%02d:%02d", 0, 0));
            pause();
            SlideShowVideoPreView.this.frameIndex = 0;
            if (SlideShowVideoPreView.this.mPlayer != null) {
                SlideShowVideoPreView.this.mPlayer.stop();
            }
            System.out.println("bvhdfbvjhdf   111111");
            SlideShowVideoPreView.this.reinitMusic();
            // Setting progress 0 also makes onProgressChanged compute frameIndex 0.
            SlideShowVideoPreView.this.seekBar.setProgress(SlideShowVideoPreView.this.frameIndex);
        }

        /**
         * Makes the icon visible as its fade-in starts; fillAfter keeps it shown afterwards.
         */
        public class ShowPlayIconListener implements Animation.AnimationListener {
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            public ShowPlayIconListener() {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                SlideShowVideoPreView.this.ivPlayPause.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Fades the icon out: visible while fading, hidden once the animation ends.
         */
        public class HidePlayIconListener implements Animation.AnimationListener {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            public HidePlayIconListener() {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                SlideShowVideoPreView.this.ivPlayPause.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                SlideShowVideoPreView.this.ivPlayPause.setVisibility(View.INVISIBLE);
            }
        }
    }

    public class FrameBitmapTarget extends SimpleTarget<Bitmap> {
        public FrameBitmapTarget(SlideShowVideoPreView activity) {
        }

        @Override
        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        }
    }

    public class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
        @Override
        public void onSlide(View view, float f) {
        }

        public SheetStateCallback() {
        }

        /**
         * Only the expanded state acts, pausing playback if it is running; sliding and every other
         * state are ignored.
         */
        @Override
        public void onStateChanged(View view, int i) {
            if (i == BottomSheetBehavior.STATE_EXPANDED && !SlideShowVideoPreView.this.lockRunnable.isPause()) {
                SlideShowVideoPreView.this.lockRunnable.pause();
            }
        }
    }

    /**
     * Background slide loader: decodes, crops and converts each selected image in order, appends
     * the result to bitmaps, and reports progress through goToNextPage and the seek bar's
     * secondary progress.
     */
    public class BackTask extends AsyncTask<Void, Void, Void> {
        public Bitmap convertedBitmap = null;
        public Bitmap scaledBitmap = null;

        @Override
        public Void doInBackground(Void... voidArr) {
            return loadFrames();
        }

        private Void loadFrames() {
            // The loop stops between images once the task is cancelled.
            for (int i = 0; i < arrayList.size() && !isCancelled(); i++) {
                    // getBitmap first downsamples to about 250,000 pixels, which keeps memory low
                    // before cropping.
                    Bitmap bitmap = getBitmap(arrayList.get(i).getImagePath());
                    try {
                        // Crops to the video size; an exception is ignored and the conversion
                        // below is skipped while scaledBitmap is null.
                        this.scaledBitmap = ScalingUtilities.scaleCenterCrop(bitmap, MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT);
                    } catch (Exception unused) {
                    }
                    if (this.scaledBitmap != null) {
                        this.convertedBitmap = ScalingUtilities.convertSameSize(bitmap, this.scaledBitmap, MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT, 1.0f, 0.0f);
                    }
                    if (this.convertedBitmap != null) {
                        bitmaps.add(this.convertedBitmap);
                        // More than 3 ready bitmaps is enough to start the preview while loading
                        // goes on. Fewer images start it once all of them are ready.
                        if (bitmaps.size() > 3 || bitmaps.size() == arrayList.size()) {
                            goToNextPage = true;
                        }
                    }
                    // The intermediate decode is freed once the converted slide exists.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Marks the loaded range in milliseconds: (slides − 1) × seconds ×
                            // 1000, posted to the UI thread. Example: 4 slides at 2 s give 6000.
                            seekBar.setSecondaryProgress((int) (((float) (bitmaps.size() - 1)) * MyApplication.getInstance().getSecond() * 1000.0f));
                        }
                    });
            }
            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        /**
         * The loader shows while the first slides decode.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            flLoader.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
        }
    }

}
