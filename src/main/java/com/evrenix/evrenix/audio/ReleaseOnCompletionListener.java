/*
 * Releases the finished MediaPlayer passed to the callback and swallows any exception, so
 * completion handling never throws.
 */
package com.evrenix.evrenix.audio;

import android.media.MediaPlayer;

class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer player) {
        try {
            player.release();
        } catch (Exception e) {
        }
    }
}
