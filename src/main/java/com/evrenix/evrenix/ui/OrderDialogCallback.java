/*
 * Handles the API reply for the order shown in the order dialog activity, always closing the
 * progress dialog first. On success it copies the returned state into the cached order, broadcasts
 * order_change, plays the pick sound, opens the detail screen for that order and finishes the
 * dialog. On failure it finishes the dialog, plays the other sound and toasts the server message.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.AudioPlayer;
import com.evrenix.evrenix.audio.CenteredDialog;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.bean.OrderState;
import com.evrenix.evrenix.service.CacheManager;

class OrderDialogCallback extends ResultCallback<ApiResult<OrderState>> {
	private final CenteredDialog dialog;
	final OrderDialogActivity activity;
	OrderDialogCallback(OrderDialogActivity activity,CenteredDialog dialog){
		this.activity=activity;
		this.dialog=dialog; 
	}
	@Override
	public void onResult(ApiResult<OrderState> result) {
		dialog.dismiss();
		if (result.isSuccess()) {
			Order order = (Order) CacheManager.getInstance().getBean("order",
					activity.orderId);
			// If the order is not in the cache, a successful reply does nothing and the dialog
			// activity stays open.
			if (order != null) {
				order.setState(result.getData().getState());
				LocalBroadcastManager.getInstance(activity.activity)
						.sendBroadcast(new Intent("order_change"));
				AudioPlayer.playResource(R.raw.pick_order);

				Intent intent = new Intent(activity.activity,
						OrderDetailActivity.class);
				intent.putExtra("order_id", order.getId());
				activity.startActivity(intent);
				activity.finish();
			}
		} else {
			activity.finish();
			AudioPlayer.playResource(R.raw.order_hunted);
			Toast.makeText(activity.activity, result.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}
}
