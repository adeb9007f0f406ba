/*
 * Keeps HistoryOrderActivity's order list in step with CacheManager when an order broadcast
 * arrives. If the intent names a cached order that is already in the list, that entry is replaced
 * in place. In every other case the whole list is rebuilt from the cached orders.
 */
package com.evrenix.evrenix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrenix.evrenix.audio.OrderUtils;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.service.CacheManager;

import java.util.List;

class HistoryOrderReceiver extends BroadcastReceiver {

	final HistoryOrderActivity activity;

	HistoryOrderReceiver(HistoryOrderActivity historyOrderActivity) {
		this.activity = historyOrderActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean success = false;
		// -1 means the extra is missing; it skips the targeted update and falls through to the
		// full rebuild.
		final long id = intent.getLongExtra("order_id", -1);
		if (id != -1) {
			final Order order = (Order) CacheManager.getInstance().getBean(
					"order", id);
			if (order != null) {
				success = false;
				// The loop has no break, so every entry with a matching id is replaced. success
				// becomes true once any match is found.
				for (int i = 0; i < activity.orders.size(); i++) {
					if (activity.orders.get(i).getId().equals(order.getId())) {
						activity.orders.set(i, order);
						activity.adapter.notifyDataSetChanged();
						success = true;
					}
				}
			}
		}
		// Unknown or missing order: rebuild the list from the cache
		if (!success) {
			final List<Order> orders = CacheManager.getInstance().getBeans(
					"order");
			activity.orders.clear();
			for (Order order : orders) {
				// The rebuild keeps only the cached orders that OrderUtils.isCompleted accepts.
				if (OrderUtils.isCompleted(order)) {
					activity.orders.add(order);
				}
			}
			activity.adapter.notifyDataSetChanged();
		}
	}

}
