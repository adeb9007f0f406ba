/*
 * Runs as a daemon thread that owns one UDP socket. Each cycle sends a heartbeat carrying
 * RuntimeState.tcerId to the server's host and port, then takes JSON datagrams until the period
 * runs out and passes each to handle() by its type field. handle() runs on this thread, so its
 * OrderApi fetches and the database write hold up receiving until they finish. An error in a cycle
 * is logged, followed by a one-second pause and a new heartbeat; close() shuts the socket, which
 * ends the loop.
 */
package com.evrenix.evrenix.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.App;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.audio.AppLog;
import com.evrenix.evrenix.audio.OrderUtils;
import com.evrenix.evrenix.bean.Msg;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.log.AppPaths;
import com.evrenix.evrenix.log.RuntimeState;
import com.evrenix.evrenix.log.TaxiStateManager;
import com.evrenix.evrenix.ui.MsgActivity;
import com.evrenix.evrenix.ui.OrderDialogActivity;
import com.evrenix.evrenix.ui.OrderTipActivity;
import com.lidroid.xutils.DbUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;

/**
 * 推送接收：UDP 向服务器登记并发心跳，收到的新订单、订单状态、支付通知、系统消息交给各界面
 */
public class NotifyListener extends Thread {
	/**
	 * One period serves as both the heartbeat interval and the read timeout.
	 */
	private static final int HEARTBEAT_MS = 30 * 1000;
	private final DatagramSocket socket;

	public NotifyListener() throws SocketException {
		super("NotifyListener");
		socket = new DatagramSocket();
		// The timeout stops receive() from blocking forever, so the thread gets back control to
		// send the next heartbeat.
		socket.setSoTimeout(HEARTBEAT_MS);
		setDaemon(true);
	}

	@Override
	public void run() {
		// One buffer is reused for every packet; a datagram longer than 4096 bytes is cut to that
		// length.
		byte[] buffer = new byte[4096];
		while (!socket.isClosed()) {
			try {
				sendHeartbeat();
				long next = System.currentTimeMillis() + HEARTBEAT_MS;
				// The deadline is checked only between packets; if one arrives just before it, the
				// next receive can wait a full 30 s more, so heartbeats can be almost 60 s apart.
				while (System.currentTimeMillis() < next) {
					DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
					try {
						socket.receive(packet);
					} catch (SocketTimeoutException e) {
						break;
					}
					// Only the received length is decoded; text that is not a JSON object throws
					// into the outer catch.
					handle(new JSONObject(new String(packet.getData(), 0, packet.getLength(), "UTF-8")));
				}
			} catch (Exception e) {
				AppLog.error("NotifyListener", String.valueOf(e));
				// The pause keeps a lasting failure, such as an unreachable server, from looping
				// at full speed.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ie) {
					return;
				}
			}
		}
	}

	/** Closing the socket ends run(). */
	public void close() {
		socket.close();
	}

	private void sendHeartbeat() throws Exception {
		// The server URL needs an explicit port: Uri.getPort() gives -1 otherwise, which
		// InetSocketAddress rejects.
		Uri server = Uri.parse(AppPaths.server());
		byte[] data = new JSONObject().put("type", "hb").put("tcer_id", RuntimeState.tcerId).toString()
				.getBytes("UTF-8");
		socket.send(new DatagramPacket(data, data.length, new InetSocketAddress(server.getHost(), server.getPort())));
	}

	void handle(JSONObject push) throws Exception {
		AppLog.debug("NotifyListener", push.toString());
		Context context = App.instance;
		String type = push.optString("type");
		// optLong gives 0 when order_id is missing.
		long orderId = push.optLong("order_id");
		if ("order".equals(type)) {
			// 下班或已忽略的订单不再提示
			if (TaxiStateManager.getInstance().getTaxiState() != 0 || OrderUtils.isIgnoredOrder(orderId)) {
				return;
			}
			// The dialog opens only if the order fetch succeeds; OrderDialogActivity receives just
			// the id.
			if (OrderApi.fetchOrderByIdAndState(orderId).isSuccess()) {
				startActivity(new Intent(context, OrderDialogActivity.class).putExtra("order_id", orderId));
			}
		} else if ("state".equals(type)) {
			ApiResult<Order> result = OrderApi.fetchOrder(orderId);
			if (result.isSuccess()) {
				// Screens listening for order_change are told before the tip screen opens.
				LocalBroadcastManager.getInstance(context).sendBroadcast(
						new Intent("order_change").putExtra("order_id", orderId));
				startActivity(new Intent(context, OrderTipActivity.class).putExtra("order_id", orderId));
			}
		} else if ("pay".equals(type)) {
			// Payment pushes need no fetch; msg_type 4 and the money text go straight to
			// OrderTipActivity.
			startActivity(new Intent(context, OrderTipActivity.class).putExtra("msg_type", 4).putExtra("money",
					push.optString("money")));
		} else if ("msg".equals(type)) {
			Msg msg = new Msg();
			msg.setContent(push.optString("content"));
			msg.setUrl(push.optString("url"));
			// A missing create_time falls back to the receive time in milliseconds.
			msg.setCreateTime(push.optLong("create_time", System.currentTimeMillis()));
			// Saved before the notification and the broadcast, so a screen reacting to
			// msg.onchange can read it back.
			DbUtils.create(Msg.getDaoConfig()).save(msg);
			notifyMsg(context, msg);
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("msg.onchange"));
		}
	}

	private static void startActivity(Intent intent) {
		// App.instance is not an activity, so starting one from it needs NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		App.instance.startActivity(intent);
	}

	private static void notifyMsg(Context context, Msg msg) {
		Intent intent = new Intent(context, MsgActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// With tag msg and id 1, each new message replaces the previous notification instead of
		// adding another.
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name)).setContentText(msg.getContent())
				.setAutoCancel(true).setContentIntent(PendingIntent.getActivity(context, 0, intent, 0)).build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify("msg", 1,
				notification);
	}
}
