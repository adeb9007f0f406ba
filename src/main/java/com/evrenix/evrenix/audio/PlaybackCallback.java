/*
 * Callback told which url's playback has stopped.
 */
package com.evrenix.evrenix.audio;

public interface PlaybackCallback {
    void onPlaybackStopped(String url);

}
