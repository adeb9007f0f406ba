/*
 * Process-wide singleton that holds the current MediaPlayer, a stop callback and an order set by
 * callers. play() hands the setup to a new PlayerThread. stopPlayback() stops and releases
 * whatever player is held and clears the field, so a later play starts from nothing.
 */
package com.evrenix.evrenix.audio;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.evrenix.evrenix.bean.Order;

public class OrderSoundPlayer {

	private PlaybackCallback callback;

	/**
	 * Package-private, so OrderSoundPreparedListener can start it through PlayerThread's player
	 * field; null after stopPlayback.
	 */
	MediaPlayer mediaPlayer;

	/**
	 * Created eagerly with the class, so getInstance needs no locking.
	 */
	private static OrderSoundPlayer instance = new OrderSoundPlayer();

	private OrderSoundPlayer() {

	}

	public static OrderSoundPlayer getInstance() {
		return instance;
	}

	public void setCallback(PlaybackCallback callback) {
		this.callback = callback;
	}

	/**
	 * Releases the current player if there is one, and always notifies the callback with this url,
	 * even when nothing was playing.
	 */
	public void stopPlayback(String url) {
		if (mediaPlayer != null) {
			// The player is stopped, then released, then the field is cleared, so no released
			// player is left reachable.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}

		if (callback != null) {
			callback.onPlaybackStopped(url);
		}
	}

	/**
	 * Setup runs on a new thread for each call, so this returns before the source is prepared.
	 */
	public void play(String url, String localUrl) {
		new PlayerThread(this, url, localUrl).start();
	}

	private MediaRecorder recorder = null;
	private double volume = 0;
	/**
	 * Only stored and returned here; nothing in this class acts on it.
	 */
	private Order order = null;

	public void setOrder(Order order) {
		this.order = order;
	}

	public Order getOrder() {
		return order;
	}

}
