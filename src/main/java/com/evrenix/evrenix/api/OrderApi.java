/*
 * Static wrappers for the order endpoints: each builds a form of named values plus a millisecond
 * timestamp and a sign from CommonUtils.buildSignature, posts it to AppPaths.server() through
 * HttpUtil.postForm, and lets the inherited ResponseParser methods fill an ApiResult using the
 * type from a matching small TypeToken class. The fetch methods then sync the shared "order"
 * bucket of CacheManager and, except for history, send a local "order_change" broadcast so
 * listeners reload. Every method catches any Throwable, turns it into code -1 with the common
 * error text, reports it, and returns the result instead of throwing.
 */
package com.evrenix.evrenix.api;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.DException;
import com.ass.forum.async.ErrorReporter;
import com.evrenix.evrenix.App;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.AppLog;
import com.evrenix.evrenix.audio.CommonUtils;
import com.evrenix.evrenix.audio.HttpUtil;
import com.evrenix.evrenix.audio.OrderUtils;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.bean.Order.STATE;
import com.evrenix.evrenix.bean.OrderState;
import com.evrenix.evrenix.log.AppPaths;
import com.evrenix.evrenix.log.Logger;
import com.evrenix.evrenix.service.CacheManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 订单相关的网络接口
 */
public class OrderApi extends ResponseParser {
	/**
	 * 获取当前订单，存入缓存，并发送订单变更的通知
	 * 
	 * @param tcerId
	 * @return
	 */
	public static ApiResult<List<Order>> fetchCurrentOrders(long tcerId) {
		// The result is created before the try so the catch block can mark this same object as
		// failed; the method therefore always returns it and never returns null.
		ApiResult<List<Order>> result = new ApiResult<List<Order>>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("tcer_id", tcerId + ""));
			// One reading of the clock feeds both the timestamp field and the signature, so the
			// two always carry the same epoch-millisecond value.
			long t = Calendar.getInstance().getTimeInMillis();
			params.add(new BasicNameValuePair("timestamp", String.valueOf(t)));
			params.add(new BasicNameValuePair("sign", CommonUtils
					.buildSignature(t, tcerId + "")));
			Logger.logDebug("OrderData", "getCurrentOrderByTcer:req:"
					+ params.toString());
			String res = HttpUtil.postForm(
					AppPaths.server() + "/taxi/index.php/Mobile/Order/getCurrentOrderByTcer", params);
			Logger.logDebug("OrderData", "getCurrentOrderByTcer:res:" + res);
			// parseBody fills result with a List<Order> described by the FetchCurrentOrderList
			// token; cache and broadcast steps below run only when it reports success.
			parseBody(result, res, new FetchCurrentOrderList().getType());
			// The list is pruned in place through the iterator, so the caller's data and the cache
			// both hold only orders OrderUtils.isActiveState accepts; for example three returned
			// orders with one inactive leave two in each.
			if (result.isSuccess()) {
				// 移除不是活动订单的订单
				for (Iterator<Order> it = result.getData()
						.iterator(); it.hasNext();) {
					Order od = it.next();
					if (!OrderUtils.isActiveState(od)) {
						it.remove();
						AppLog.debug("OrderData", "订单不是活动订单，移除:id=" + od.getId()
								+ ",state=" + od.getState());
					}
				}
				// Caching and the broadcast come after pruning, so this call never adds the
				// dropped orders to the cache.
				CacheManager.getInstance().putBeans("order",
						result.getData());
				// 发送订单变更通知
				LocalBroadcastManager.getInstance(App.instance).sendBroadcast(
						new Intent("order_change"));
			}
		} catch (Throwable e) {
			// Network, parsing and runtime failures all land here: the result gets code -1, the
			// generic toast text and the exception, all set before ErrorReporter.report so the
			// report sees the final state.
			e.printStackTrace();
			result.setCode(-1);
			result.setMessage(App.instance.getString(R.string.toast_common_error));
			result.setException(e);
			ErrorReporter.report(App.instance, result);
		}
		return result;
	}

	/**
	 * 完成接载服务
	 * 
	 * @param orderId
	 * @param amount
	 * @return
	 */
	public static ApiResult<OrderState> finishHaul(long orderId, int amount) {
		ApiResult<OrderState> result = new ApiResult<OrderState>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("order_id", orderId + ""));
			long t = Calendar.getInstance().getTimeInMillis();
			params.add(new BasicNameValuePair("timestamp", String.valueOf(t)));
			params.add(new BasicNameValuePair("sign", CommonUtils
					.buildSignature(t, orderId + "")));
			// The pay amount is sent as a plain field but, unlike order_id, is not part of the
			// signature input.
			params.add(new BasicNameValuePair("pay", amount + ""));
			Logger.logDebug("OrderData", "endHaul:req:" + params.toString());
			String res = HttpUtil.postForm(
					AppPaths.server() + "/taxi/index.php/Mobile/Order/endHaul", params);
			Logger.logDebug("OrderData", "endHaul:res:" + res);
			// No cache update or broadcast follows here, even on success.
			parseResponse(result, "", res, new FinishHaulState().getType());
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(-1);
			result.setMessage(App.instance.getString(R.string.toast_common_error));
			result.setException(e);
			ErrorReporter.report(App.instance, result);
		}
		return result;
	}

	/**
	 * 评价订单
	 * 
	 * @param orderId
	 *            订单ID
	 * @param score
	 *            评分
	 * @param comment
	 *            评价内容
	 * @return
	 */
	public static ApiResult<Integer> evaluateOrder(long orderId, int score,
			String comment) {
		ApiResult<Integer> result = new ApiResult<Integer>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("order_id", orderId + ""));
			params.add(new BasicNameValuePair("ycer_score", score + ""));
			params.add(new BasicNameValuePair("ycer_bz", comment));
			long t = Calendar.getInstance().getTimeInMillis();
			params.add(new BasicNameValuePair("timestamp", String.valueOf(t)));
			// Only order id and score are signed; the free-text comment is sent but does not
			// affect the sign.
			params.add(new BasicNameValuePair("sign", CommonUtils
					.buildSignature(t, orderId + "", score + "")));
			Logger.logDebug("OrderData", "evalOrderByTcer:req:"
					+ params.toString());
			String res = HttpUtil.postForm(
					AppPaths.server() + "/taxi/index.php/Mobile/Order/evalOrderByTcer", params);
			Logger.logDebug("OrderData", "evalOrderByTcer:res:" + res);
			parseResponse(result, "", res, new EvaluateOrderState().getType());
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(-1);
			result.setMessage(App.instance.getString(R.string.toast_common_error));
			result.setException(e);
			ErrorReporter.report(App.instance, result);
		}
		return result;
	}

	/**
	 * 获取附近订单，存入缓存，并发送订单变更的通知
	 * 
	 * @param lat
	 * @param lng
	 * @return
	 */
	public static ApiResult<List<Order>> fetchUntakenOrders(long lat, long lng) {
		ApiResult<List<Order>> result = new ApiResult<List<Order>>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Coordinates are whole numbers turned into strings by concatenation, sent lng before
			// lat and signed in that same order.
			params.add(new BasicNameValuePair("lng", lng + ""));
			params.add(new BasicNameValuePair("lat", lat + ""));
			long t = Calendar.getInstance().getTimeInMillis();
			params.add(new BasicNameValuePair("timestamp", String.valueOf(t)));
			params.add(new BasicNameValuePair("sign", CommonUtils
					.buildSignature(t, lng + "", lat + "")));
			Logger.logDebug("OrderData", "getNoTakeOrderByTcer:req:"
					+ params.toString());
			String res = HttpUtil.postForm(
					AppPaths.server() + "/taxi/index.php/Mobile/Order/getNoTakeOrderByTcer", params);
			Logger.logDebug("OrderData", "getNoTakeOrderByTcer:res:" + res);
			parseBody(result, res, new FetchUntakenOrderList().getType());
			// On success the cache is first cleared of every order OrderUtils.isUnhandled accepts,
			// so takeable orders the server no longer returns disappear; doing this before
			// putBeans keeps the fresh ones from being erased.
			if (result.isSuccess()) {
				// 清空缓存中已有的所有可接订单
				for (Order od : CacheManager.getInstance().<Order>getBeans(
						"order")) {
					if (OrderUtils.isUnhandled(od)) {
						CacheManager.getInstance().removeBean(
								"order", od.getId());
					}
				}
				// 移除不可接的订单
				for (Iterator<Order> it = result.getData()
						.iterator(); it.hasNext();) {
					Order od = it.next();
					// The response itself then keeps only takeable orders: if the server returns A
					// unhandled and B already taken, only A is returned and cached, and B is
					// logged as an error.
					if (!OrderUtils.isUnhandled(od)) {
						it.remove();
						AppLog.error("OrderData", "订单不可接，移除:id=" + od.getId()
								+ ",state=" + od.getState());
					}
				}
				// Cached orders in other states, such as active or history ones, are not removed
				// by this refresh.
				CacheManager.getInstance().putBeans("order",
						result.getData());
				// 发送订单变更通知
				LocalBroadcastManager.getInstance(App.instance).sendBroadcast(
						new Intent("order_change"));
			}
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(-1);
			result.setMessage(App.instance.getString(R.string.toast_common_error));
			result.setException(e);
			ErrorReporter.report(App.instance, result);
		}
		return result;
	}

	/**
	 * 接单操作，返回失败时从缓存中删除此订单，并发送订单变更的通知
	 * 
	 * @param orderId
	 * @param tcerId
	 * @param bd
	 * @return
	 */
	public static ApiResult<OrderState> takeOrder(long orderId, long tcerId,
			boolean bd) {
		ApiResult<OrderState> result = new ApiResult<OrderState>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("order_id", orderId + ""));
			params.add(new BasicNameValuePair("tcer_id", tcerId + ""));
			// The boolean is encoded as "1" or "0", and that exact string is what the signature
			// covers alongside orderId and tcerId.
			String value = bd ? "1" : "0";
			params.add(new BasicNameValuePair("bd", value));
			long t = Calendar.getInstance().getTimeInMillis();
			params.add(new BasicNameValuePair("timestamp", String.valueOf(t)));
			params.add(new BasicNameValuePair("sign", CommonUtils
					.buildSignature(t, orderId, tcerId, value)));
			Logger.logDebug("OrderData", "takeOrder:req:" + params.toString());
			String res = HttpUtil.postForm(
					AppPaths.server() + "/taxi/index.php/Mobile/Order/takeOrder3", params);
			Logger.logDebug("OrderData", "takeOrder:res:" + res);
			parseResponse(result, "", res, new TakeOrderState().getType());
			// When the server refuses, the order is dropped from the cache and order_change is
			// sent so lists stop offering it; an exception instead goes to the catch block, which
			// leaves the cache as it was.
			if (!result.isSuccess()) {
				CacheManager.getInstance().removeBean("order",
						orderId);
				LocalBroadcastManager.getInstance(App.instance).sendBroadcast(
						new Intent("order_change"));
			}
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(-1);
			result.setMessage(App.instance.getString(R.string.toast_common_error));
			result.setException(e);
			ErrorReporter.report(App.instance, result);
		}
		return result;
	}

	/**
	 * 取消订单
	 * 
	 * @param orderId
	 *            订单ID
	 * @param reason
	 *            取消原因
	 * @return
	 */
	public static ApiResult<OrderState> cancelOrder(long orderId, String reason) {
		ApiResult<OrderState> result = new ApiResult<OrderState>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("order_id", orderId + ""));
			params.add(new BasicNameValuePair("reason", reason));
			long t = Calendar.getInstance().getTimeInMillis();
			params.add(new BasicNameValuePair("timestamp", String.valueOf(t)));
			// The reason text is part of the signature input, unlike the comment in evaluateOrder.
			params.add(new BasicNameValuePair("sign", CommonUtils
					.buildSignature(t, orderId + "", reason)));
			Logger.logDebug("OrderData", "cancelOrderByTcer:req:"
					+ params.toString());
			String res = HttpUtil.postForm(
					AppPaths.server() + "/taxi/index.php/Mobile/Order/cancelOrderByTcer", params);
			Logger.logDebug("OrderData", "cancelOrderByTcer:res:" + res);
			parseResponse(result, "", res, new CancelOrderState().getType());
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(-1);
			result.setMessage(App.instance.getString(R.string.toast_common_error));
			result.setException(e);
			ErrorReporter.report(App.instance, result);
		}
		return result;
	}

	/**
	 * 获取指定的订单，并更新缓存，并发送订单变更的通知
	 * 
	 * @param orderId
	 * @return
	 */
	public static ApiResult<Order> fetchOrder(long orderId) {
		ApiResult<Order> result = new ApiResult<Order>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("order_id", orderId + ""));
			long t = Calendar.getInstance().getTimeInMillis();
			params.add(new BasicNameValuePair("timestamp", String.valueOf(t)));
			params.add(new BasicNameValuePair("sign", CommonUtils
					.buildSignature(t, orderId + "")));
			Logger.logDebug("OrderData", "getOrderById:req:" + params.toString());
			String res = HttpUtil.postForm(
					AppPaths.server() + "/taxi/index.php/Mobile/Order/getOrderById", params);
			Logger.logDebug("OrderData", "getOrderById:res:" + res);
			parseResponse(result, null, res, new FetchOrderType().getType());
			// A successful single fetch stores the order with putBean whatever its state, unlike
			// fetchOrderByIdAndState, which accepts only unhandled orders.
			if (result.isSuccess()) {
				CacheManager.getInstance().putBean("order",
						result.getData());
				// 发送订单变更通知
				LocalBroadcastManager.getInstance(App.instance).sendBroadcast(
						new Intent("order_change"));
			}
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(-1);
			result.setMessage(App.instance.getString(R.string.toast_common_error));
			result.setException(e);
			ErrorReporter.report(App.instance, result);
		}
		return result;
	}

	/**
	 * 获取历史订单，存入缓存
	 * 
	 * @param tcerId
	 * @param minId
	 * @return
	 */
	public static ApiResult<List<Order>> fetchHistoryOrders(long tcerId,
			long minId) {
		ApiResult<List<Order>> result = new ApiResult<List<Order>>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("tcer_id", tcerId + ""));
			// minId is sent and signed together with tcerId, in that order, after the timestamp.
			params.add(new BasicNameValuePair("min_id", minId + ""));
			long t = Calendar.getInstance().getTimeInMillis();
			params.add(new BasicNameValuePair("timestamp", String.valueOf(t)));
			params.add(new BasicNameValuePair("sign", CommonUtils
					.buildSignature(t, tcerId + "", minId + "")));
			Logger.logDebug("OrderData", "getHistoryOrderByTcer:req:"
					+ params.toString());
			String res = HttpUtil.postForm(
					AppPaths.server() + "/taxi/index.php/Mobile/Order/getHistoryOrderByTcer", params);
			Logger.logDebug("OrderData", "getHistoryOrderByTcer:res:" + res);
			parseBody(result, res, new FetchHistoryOrderList().getType());
			// History orders are cached unfiltered and without an order_change broadcast, so
			// listeners are not woken by this call.
			if (result.isSuccess()) {
				// 保存历史订单到缓存
				CacheManager.getInstance().putBeans("order",
						result.getData());
			}
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(-1);
			result.setMessage(App.instance.getString(R.string.toast_common_error));
			result.setException(e);
			ErrorReporter.report(App.instance, result);
		}
		return result;
	}

	/**
	 * 从服务器端刷新一条未处理的订单，并更新缓存，并发送订单变更的通知
	 * 
	 * @param id
	 * @return
	 */
	public static ApiResult<Order> fetchOrderByIdAndState(long id) {
		ApiResult<Order> result = new ApiResult<Order>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("order_id", id + ""));
			// The requested state is fixed to STATE.UN_HANDLE, sent as its getValue() text and
			// also signed together with the id.
			params.add(new BasicNameValuePair("state", STATE.UN_HANDLE
					.getValue() + ""));
			long t = Calendar.getInstance().getTimeInMillis();
			params.add(new BasicNameValuePair("timestamp", String.valueOf(t)));
			params.add(new BasicNameValuePair("sign", CommonUtils
					.buildSignature(t, id + "", STATE.UN_HANDLE
							.getValue() + "")));
			Logger.logDebug("OrderData", "getOrderByIdAndState:req:"
					+ params.toString());
			String res = HttpUtil.postForm(
					AppPaths.server() + "/taxi/index.php/Mobile/Order/getOrderByIdAndState", params);
			Logger.logDebug("OrderData", "getOrderByIdAndState:res:" + res);
			parseResponse(result, null, res, new FetchOrderByIdAndStateType()
					.getType());
			if (result.isSuccess()) {
				// The server's answer is checked again locally: only an order
				// OrderUtils.isUnhandled accepts is cached and broadcast.
				if (OrderUtils.isUnhandled(result.getData())) {
					CacheManager.getInstance().putBean("order",
							result.getData());
					// 发送订单变更通知
					LocalBroadcastManager.getInstance(App.instance)
							.sendBroadcast(
									new Intent("order_change"));
				} else {
					// Any other order becomes a DException thrown inside the try, so the catch
					// block rewrites the successful result to code -1 with the generic message and
					// reports it; nothing is cached.
					throw new DException("无效订单");
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(-1);
			result.setMessage(App.instance.getString(R.string.toast_common_error));
			result.setException(e);
			ErrorReporter.report(App.instance, result);
		}
		return result;
	}

	/**
	 * 开始接载服务
	 * 
	 * @param orderId
	 * @return
	 */
	public static ApiResult<OrderState> startHaul(long orderId) {
		ApiResult<OrderState> result = new ApiResult<OrderState>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("order_id", orderId + ""));
			long t = Calendar.getInstance().getTimeInMillis();
			params.add(new BasicNameValuePair("timestamp", String.valueOf(t)));
			params.add(new BasicNameValuePair("sign", CommonUtils
					.buildSignature(t, orderId + "")));
			Logger.logDebug("OrderData", "startHaul:req:" + params.toString());
			String res = HttpUtil.postForm(
					AppPaths.server() + "/taxi/index.php/Mobile/Order/startHaul2", params);
			Logger.logDebug("OrderData", "startHaul:res:" + res);
			// As in finishHaul and confirmPay, success only returns the parsed OrderState; the
			// cache is not touched.
			parseResponse(result, "", res, new StartHaulState().getType());
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(-1);
			result.setMessage(App.instance.getString(R.string.toast_common_error));
			result.setException(e);
			ErrorReporter.report(App.instance, result);
		}
		return result;
	}

	/**
	 * 确认订单支付
	 * 
	 * @param orderId
	 * @return
	 */
	public static ApiResult<OrderState> confirmPay(long orderId) {
		ApiResult<OrderState> result = new ApiResult<OrderState>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("order_id", orderId + ""));
			long t = Calendar.getInstance().getTimeInMillis();
			params.add(new BasicNameValuePair("timestamp", String.valueOf(t)));
			// Only the order id is signed, as in fetchOrder and startHaul.
			params.add(new BasicNameValuePair("sign", CommonUtils
					.buildSignature(t, orderId + "")));
			Logger.logDebug("OrderData", "confirmPay:req:" + params.toString());
			String res = HttpUtil.postForm(
					AppPaths.server() + "/taxi/index.php/Mobile/Order/pay", params);
			Logger.logDebug("OrderData", "confirmPay:res:" + res);
			parseResponse(result, "", res, new ConfirmPayState().getType());
		} catch (Throwable e) {
			e.printStackTrace();
			result.setCode(-1);
			result.setMessage(App.instance.getString(R.string.toast_common_error));
			result.setException(e);
			ErrorReporter.report(App.instance, result);
		}
		return result;
	}
}
