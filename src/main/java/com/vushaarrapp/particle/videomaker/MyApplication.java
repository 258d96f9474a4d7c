package com.vushaarrapp.particle.videomaker;

import android.app.Application;
import android.graphics.Bitmap;

import com.jallanix.THEME_EFFECTS;
import com.jallanix.slideshow.video_maker.data.ImageData;
import com.jallanix.slideshow.video_maker.data.MusicData;

import java.util.ArrayList;

public class MyApplication extends Application {
    /**
     * Output size in pixels, set by MainActivity before the preview opens: the preview area is
     * exactly this size and the save encodes it.
     */
    public static int VIDEO_WIDTH;
    public static int VIDEO_HEIGHT;
    /**
     * The frame and stickers captured by done(), drawn over every saved frame.
     */
    public static Bitmap frame_sticker_pic;
    public static Bitmap Background;
    public static THEME_EFFECTS selectedTheme = THEME_EFFECTS.PIN_WHEEL;
    public static boolean isBreak;
    public static boolean video_created;
    public static int progress;
    private static MyApplication instance;

    public ArrayList<String> videoImages = new ArrayList<>();
    public boolean isEditModeEnable;
    public boolean isFromSdCardAudio;
    private float second = 2.0f;
    private MusicData musicData;
    private final ArrayList<ImageData> selectedImages = new ArrayList<>();
    private int frame;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public float getSecond() {
        return second;
    }

    public void setSecond(float second) {
        this.second = second;
    }

    public MusicData getMusicData() {
        return musicData;
    }

    public void setMusicData(MusicData musicData) {
        this.musicData = musicData;
    }

    /**
     * The photos picked in PhotoPickerActivity, in the order picked.
     */
    public ArrayList<ImageData> getSelectedImages() {
        return selectedImages;
    }

    /**
     * Position in the frame strip of the frame last picked; 0 is no frame.
     */
    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }
}
