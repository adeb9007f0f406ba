/*
 * Plays one sound at a time through a single static MediaPlayer that the listener classes also
 * read. Each play call first stops and releases any earlier player, then creates a new one. A
 * bundled resource starts at once. A URL is prepared asynchronously, and PreparedListener starts
 * it when it is ready.
 */
package com.evrenix.evrenix.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.evrenix.evrenix.App;

import java.io.IOException;

public class AudioPlayer {

    /**
     * Read by PreparedListener and GlobalReleaseOnCompletionListener to start or release playback,
     * and replaced by every play call.
     */
    static MediaPlayer player;

    public static void playResource(int resource) {
        if (player != null) {
            // Errors while stopping or releasing the previous player are swallowed, so the new
            // sound can still start.
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            } catch (Exception e) {
            }
        }
        // MediaPlayer.create returns a player that is already prepared, so start can be called
        // straight away.
        player = MediaPlayer.create(App.instance, resource);
        player.start();
        player.setOnCompletionListener(new GlobalReleaseOnCompletionListener());
    }

    public static void playUrl(Context ctx, String url) {
        try {
            if (player != null) {

                try {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                } catch (Exception e) {
                }
                try {
                    player.release();
                    player = null;
                } catch (Exception e) {

                }

            }
            player = new MediaPlayer();
            player.setDataSource(url);
            player.setOnPreparedListener(new PreparedListener());
            player.prepareAsync();
            player.setOnCompletionListener(new ReleaseOnCompletionListener());
            player.setOnErrorListener(new ReleaseOnErrorListener());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
