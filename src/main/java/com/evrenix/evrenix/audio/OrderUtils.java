/*
 * Static order helpers: state tests, the spoken text for a new order, absolute server URLs, and an
 * in-memory set of ignored order ids. NotifyListener checks that set before it announces a pushed
 * order.
 */
package com.evrenix.evrenix.audio;

import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.bean.Order.STATE;
import com.evrenix.evrenix.log.AppPaths;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 订单状态判断等工具
 */
public class OrderUtils {
	/** 司机忽略的新订单，只在内存中 */
	private static final Set<Long> ignoredOrders = Collections.synchronizedSet(new HashSet<Long>());

	/** 进行中的订单：去接乘客、运送中、待支付 */
	public static boolean isActiveState(Order order) {
		STATE state = order.getState();
		return state == STATE.GOING || state == STATE.TRANSPORTING || state == STATE.WAIT_PAY;
	}

	public static boolean isUnhandled(Order order) {
		return order.getState() == STATE.UN_HANDLE;
	}

	/** 进行中的即时订单 */
	public static boolean isActiveInstantOrder(Order order) {
		// Both conditions must hold, so an active booked order gives false.
		return isActiveState(order) && order.getOrder_type() == Order.ORDER_TYPE_NOW;
	}

	/** 已结束的订单：完成、已评价、已取消 */
	public static boolean isCompleted(Order order) {
		STATE state = order.getState();
		// Any state whose getValue() is 50 or more also counts as ended; getState() must not be
		// null, because getValue() is called when the first two checks fail.
		return state == STATE.COMPLETE || state == STATE.EVALUATED || state.getValue() >= 50;
	}

	public static String toAbsoluteUrl(String url) {
		// The path is appended as given, e.g. uploads/a.mp3 becomes the server root plus
		// /taxi/uploads/a.mp3.
		return AppPaths.server() + "/taxi/" + url;
	}

	/** 新订单的播报内容 */
	public static String buildOrderDescription(Order order) {
		StringBuilder sb = new StringBuilder();
		if (order.getOrder_type() == Order.ORDER_TYPE_NOW) {
			sb.append("即时订单");
		} else {
			sb.append("预约订单，").append(order.getUse_time());
		}
		sb.append("，从").append(order.getStart_addr());
		// The destination is added only when it is non-empty, e.g. an instant order from A with no
		// end gives 即时订单，从A.
		if (order.getEnd_addr() != null && order.getEnd_addr().length() > 0) {
			sb.append("到").append(order.getEnd_addr());
		}
		return sb.toString();
	}

	public static void addIgnoredOrder(long orderId) {
		// Adding an id twice has no effect; nothing here removes ids, so the set only empties when
		// the process ends.
		ignoredOrders.add(orderId);
	}

	public static boolean isIgnoredOrder(long orderId) {
		return ignoredOrders.contains(orderId);
	}
}
