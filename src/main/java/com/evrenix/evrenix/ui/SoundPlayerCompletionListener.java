/*
 * When playback stops, clears the player's current order and redraws the row with it. The argument
 * is read before the clear happens.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.audio.PlaybackCallback;

class SoundPlayerCompletionListener implements PlaybackCallback {
	final OrderItemViewHolder holder;
	SoundPlayerCompletionListener(OrderItemViewHolder h){
		holder=h;
	}
	@Override
	public void onPlaybackStopped(String filePath) {
		holder.stopOrderSound(holder.soundPlayer.getOrder());
	}
}
