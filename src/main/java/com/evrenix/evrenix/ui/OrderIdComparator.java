/*
 * Sorts orders by ascending id using the sign of their id difference; compare reads only the two
 * orders.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.bean.Order;

import java.util.Comparator;

class OrderIdComparator implements Comparator<Order> {

	final HistoryOrderActivity activity;

	OrderIdComparator(HistoryOrderActivity historyOrderActivity) {
		this.activity = historyOrderActivity;
	}

	@Override
	public int compare(Order lhs, Order rhs) {
		return (int) (lhs.getId() - rhs.getId());
	}
}
