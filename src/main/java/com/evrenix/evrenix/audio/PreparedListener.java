/*
 * Starts AudioPlayer's shared player once asynchronous URL preparation completes.
 */
package com.evrenix.evrenix.audio;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer player) {
        AudioPlayer.player.start();
    }
}
