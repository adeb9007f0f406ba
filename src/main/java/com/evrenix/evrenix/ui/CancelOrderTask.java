/*
 * Handles the server's reply to a cancel request: it closes the progress dialog, and on success it
 * tells the user, plays a sound, updates the local order state and broadcasts the change. On
 * failure the server's message is shown in a dialog and the order is left as it was.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.App;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.AudioPlayer;
import com.evrenix.evrenix.audio.CenteredDialog;
import com.evrenix.evrenix.audio.FormatUtils;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.bean.OrderState;
import com.evrenix.evrenix.view.ConfirmDialog;

class CancelOrderTask extends ResultCallback<ApiResult<OrderState>> {
    final OrderDetailActivity orderActivity;
    private final CenteredDialog dialog;

    CancelOrderTask(OrderDetailActivity orderActivity, CenteredDialog dialog) {
        this.orderActivity = orderActivity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(ApiResult<OrderState> result) {
        dialog.dismiss();
        if (result.isSuccess()) {
            FormatUtils.showToast(orderActivity.activity, "取消成功", Toast.LENGTH_SHORT);
            // An instant order gets the task-cancel sound. Every other type gets the order-cancel
            // sound.
            if (orderActivity.order.getOrder_type() == Order.ORDER_TYPE_NOW) {
                AudioPlayer.playResource(R.raw.task_cancel);
            } else {
                AudioPlayer.playResource(R.raw.order_cancel);
            }
            // The state comes from the server reply, and it is written before the broadcast so
            // that listeners reading this order see the cancelled state.
            orderActivity.order.setState(result.getData().getState());
            Intent intent = new Intent("order_change");
            intent.putExtra("order_id", orderActivity.order.getId());
            // The timeout flag is false because this cancel was asked for by the user.
            intent.putExtra("timeout", false);
            // The broadcast goes out through the application instance instead of the activity.
            LocalBroadcastManager.getInstance(App.instance).sendBroadcast(intent);
        } else {
            ConfirmDialog.showMessage(orderActivity.activity, result.getMessage());
        }
    }
}
