/*
 * Gson target for order actions that return only the order's new state.
 */
package com.evrenix.evrenix.bean;

/**
 * 订单操作返回的状态
 */
public class OrderState {
	private Order.STATE state;

	public Order.STATE getState() {
		return state;
	}
}
