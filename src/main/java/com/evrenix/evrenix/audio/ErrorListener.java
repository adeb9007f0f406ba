/*
 * Media error callback that stops playback of its url through the player held by its PlayerThread.
 * Returning false makes MediaPlayer call its completion listener as well.
 */
package com.evrenix.evrenix.audio;

import android.media.MediaPlayer;

class ErrorListener implements MediaPlayer.OnErrorListener {
    final PlayerThread thread;
    private final String url;

    ErrorListener(PlayerThread thread, String url) {
        this.thread = thread;
        this.url = url;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        thread.player.stopPlayback(url);
        return false;
    }

}
