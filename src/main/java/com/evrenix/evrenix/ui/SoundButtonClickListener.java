/*
 * Toggles playback for one row's order. If the shared player's current order has the same id, with
 * two null ids matching, it stops that sound. Otherwise it starts this order's sound and marks the
 * order as current.
 */
package com.evrenix.evrenix.ui;

import android.view.View;

import com.evrenix.evrenix.audio.OrderUtils;
import com.evrenix.evrenix.bean.Order;

class SoundButtonClickListener implements View.OnClickListener {
	final OrderItemViewHolder holder;
	private final Order order;
	SoundButtonClickListener(OrderItemViewHolder holder, Order order){
		this.holder=holder;
		this.order=order;
	}
	@Override
	public void onClick(View v) {
		Order currentOrder = holder.soundPlayer
				.getOrder();
		// a click on the playing item stops it, otherwise this item starts playing
		if (currentOrder != null
				&& (currentOrder.getId() == null ? order.getId() == null
						: currentOrder.getId().equals(order.getId()))) {
			holder.soundPlayer.stopPlayback(OrderUtils
					.toAbsoluteUrl(currentOrder
							.getSound_url()));
		} else {
			holder.playSoundUrl(OrderUtils.toAbsoluteUrl(order
					.getSound_url()));
			// This must come after playSoundUrl, which still needs the old current order to stop
			// the previous sound.
			holder.playOrderSound(order);
		}
	}
}
