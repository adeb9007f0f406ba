/*
 * Releases a MediaPlayer that reported an error and returns false, so MediaPlayer then calls the
 * completion listener, where a second release is swallowed.
 */
package com.evrenix.evrenix.audio;

import android.media.MediaPlayer;

class ReleaseOnErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        try {
            player.release();
        } catch (Exception e) {
        }
        return false;
    }
}
