/*
 * Handles the reply to the start-haul request, reaching the PhotoActivity through two levels of
 * listener parents. It always closes the progress dialog first. On success it marks the shared
 * order as TRANSPORTING, broadcasts an order_change intent carrying the order id, and finishes the
 * screen. On failure it shows the error in a long toast and leaves the screen open.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.audio.CenteredDialog;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.bean.OrderState;

class DragOrderCallback extends ResultCallback<ApiResult<OrderState>> {
	private final CenteredDialog dialog;
	final PhotoDragConfirmListener parent;
	DragOrderCallback(PhotoDragConfirmListener parent,CenteredDialog dialog){
		this.parent=parent;
		this.dialog=dialog;
	}
	@Override
	public void onResult(ApiResult<OrderState> result) {
		dialog.dismiss();
		if (result.isSuccess()) {
			Toast.makeText(parent.parent.activity.activity, "已开始拖运",
					Toast.LENGTH_SHORT).show();
			parent.parent.activity.order
					.setState(Order.STATE.TRANSPORTING);
			Intent i = new Intent("order_change");
			i.putExtra("order_id",
					parent.parent.activity.orderId);
			LocalBroadcastManager.getInstance(
							parent.parent.activity.activity).sendBroadcast(i);
			parent.parent.activity.finish();
		} else {
			Toast.makeText(parent.parent.activity.activity, 
					"处理失败\r\n" + result.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}
}
