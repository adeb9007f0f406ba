/*
 * Background thread that sets up one playback on the MediaPlayer its OrderSoundPlayer holds. Any
 * existing player is stopped and released and then replaced, so the old instance is not kept. The
 * primary url is used unless it is empty, then the fallback url. Preparation is asynchronous:
 * OrderSoundPreparedListener gets the ready event, and completion or error both lead back to
 * player.stopPlayback.
 */
package com.evrenix.evrenix.audio;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

class PlayerThread extends Thread {

    final OrderSoundPlayer player;
    private final String url;
    private final String fallbackUrl;

    PlayerThread(OrderSoundPlayer player, String url, String fallbackUrl) {
        this.player = player;
        this.url = url;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public void run() {
        try {
            if (player.mediaPlayer == null) {
                player.mediaPlayer = new MediaPlayer();
            } else {
                player.mediaPlayer.stop();
                player.mediaPlayer.release();
                player.mediaPlayer = new MediaPlayer();
            }

            if (!TextUtils.isEmpty(url)) {
                player.mediaPlayer.setDataSource(url);
            } else if (!TextUtils.isEmpty(fallbackUrl)) {
                player.mediaPlayer.setDataSource(fallbackUrl);
            } else {
                // With both urls empty the new player stays idle and no listeners are attached.
                return;
            }

            player.mediaPlayer.setOnPreparedListener(new OrderSoundPreparedListener(this));
            player.mediaPlayer.prepareAsync();

            // Both listeners get the primary url even while the fallback is playing, so
            // stopPlayback always receives the primary url.
            player.mediaPlayer.setOnCompletionListener(new CompletionListener(this, url));

            player.mediaPlayer.setOnErrorListener(new ErrorListener(this, url));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
