/*
 * When resource playback finishes, releases AudioPlayer's shared player rather than the callback
 * argument.
 */
package com.evrenix.evrenix.audio;

import android.media.MediaPlayer;

class GlobalReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer player) {
        AudioPlayer.player.release();
    }
}
