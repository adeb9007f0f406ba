/*
 * Keeps ActiveOrderFragment's order list in step with CacheManager when an order broadcast
 * arrives. A cached order that is already listed is replaced in place. Otherwise the list is
 * rebuilt from every cached order in an active state.
 */
package com.evrenix.evrenix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrenix.evrenix.audio.OrderUtils;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.service.CacheManager;

import java.util.List;

class OrderUpdateReceiver extends BroadcastReceiver {

	final ActiveOrderFragment fragment;

	OrderUpdateReceiver(ActiveOrderFragment activeOrderFragment) {
		this.fragment = activeOrderFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// -1 marks a missing extra and forces the rebuild path.
		final long id = intent.getLongExtra("order_id", -1);
		boolean success = false;
		if (id != -1) {
			final Order order = (Order) CacheManager.getInstance().getBean(
					"order", id);
			if (order != null) {
				success = false;
				// There is no break, so all entries with an equal id are replaced.
				for (int i = 0; i < fragment.orders.size(); i++) {
					if (fragment.orders.get(i).getId().equals(order.getId())) {
						fragment.orders.set(i, order);
						fragment.adapter.notifyDataSetChanged();
						success = true;
					}
				}
			}
		}
		// Unknown or missing order: rebuild the list from the cache
		if (!success) {
			final List<Order> orders = CacheManager.getInstance().getBeans(
					"order");
			fragment.orders.clear();
			for (Order order : orders) {
				if (OrderUtils.isActiveState(order)) {
					fragment.orders.add(order);
				}
			}
			fragment.adapter.notifyDataSetChanged();
			// Only the rebuild path updates the item count, because an in-place replacement leaves
			// the list length unchanged.
			fragment.listHolder.setItemCount(fragment.adapter.getCount());
		}
	}

}
