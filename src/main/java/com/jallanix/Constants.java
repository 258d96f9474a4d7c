package com.jallanix;

import android.os.Environment;

import java.io.File;

public class Constants {
    /** Output folder up to API 29. */
    public static final File APP_DIRECTORY = new File(Environment.getExternalStorageDirectory(), "SlideShowVideoMaker");
    /** Output folder from API 30 on. */
    public static final File APP_DIRECTORY1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "SlideShowVideoMaker");
    public static final File TEMP_DIRECTORY = new File(APP_DIRECTORY1, ".temp");
    public static final File TEMP_DIRECTORY_AUDIO = new File(APP_DIRECTORY, ".temp_audio");
    public static final File TEMP_DIRECTORY_AUDIO1 = new File(APP_DIRECTORY1, ".temp_audio");
    /** Extra key of the text screen's result: true when a text was made. */
    public static final String textview = "textview";
    public static int i;
    public static String repeat;
    public static boolean activity_running;

    /**
     * Deletes a file, or a folder with everything it holds.
     */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
