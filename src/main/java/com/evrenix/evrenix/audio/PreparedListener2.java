package com.evrenix.evrenix.audio;

import android.media.MediaPlayer;

class PreparedListener2 implements MediaPlayer.OnPreparedListener {
    final PlayerThread thread;

    PreparedListener2(PlayerThread thread) {
        this.thread = thread;
    }

    /**
     * Starts the owner's current player once preparation finishes.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        thread.player.mediaPlayer.start();// 装载完毕回调
    }

};
