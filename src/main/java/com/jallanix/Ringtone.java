package com.jallanix;

/**
 * A bundled ringtone: a file in the assets folder ringtones/.
 */
public class Ringtone {
    private final String audioFilename;

    public Ringtone(String audioFilename) {
        this.audioFilename = audioFilename;
    }

    public String getAudioFilename() {
        return audioFilename;
    }
}
