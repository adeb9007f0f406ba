/*
 * Media completion callback that sends its url back to the player held by its PlayerThread,
 * calling stopPlayback when a track finishes.
 */
package com.evrenix.evrenix.audio;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayerThread thread;
    private final String url;

    CompletionListener(PlayerThread thread, String url) {
        this.thread = thread;
        this.url = url;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        thread.player.stopPlayback(url);
    }
}
