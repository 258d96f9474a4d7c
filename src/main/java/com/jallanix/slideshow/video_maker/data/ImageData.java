/*
 * Immutable holder for one picked image's file path, set once when it is constructed.
 */
package com.jallanix.slideshow.video_maker.data;

public class ImageData {
    private final String imagePath;

    public ImageData(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
