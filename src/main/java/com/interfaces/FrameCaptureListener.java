package com.interfaces;

import java.io.File;

/**
 * Progress of a video save: the percentage written, then the finished file.
 */
public interface FrameCaptureListener {
    void onframecapture(int percent);

    void onframecapture(File file);
}
