/*
 * Prepared-callback bound to one PlayerThread; when loading finishes, it starts the MediaPlayer
 * held by that thread's OrderSoundPlayer.
 */
package com.evrenix.evrenix.audio;

import android.media.MediaPlayer;

class OrderSoundPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * Reached only for its player field.
     */
    final PlayerThread thread;

    OrderSoundPreparedListener(PlayerThread thread) {
        this.thread = thread;
    }

    /**
     * Starts the owner's current player once preparation finishes.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        thread.player.mediaPlayer.start();// 装载完毕回调
    }

}
