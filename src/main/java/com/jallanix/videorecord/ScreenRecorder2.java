/*
 * Declares only a callback interface with two no-argument hooks, goToPlay and destroy.
 */
package com.jallanix.videorecord;

public class ScreenRecorder2 {

    public interface VideoPlay {
        void goToPlay();

        void destroy();
    }
}
