/*
 * Handles the server's reply to a start-carrying request. On success it stores the new state,
 * broadcasts the change and announces by toast and speech that the passenger is aboard. On failure
 * it shows the server message and leaves the order unchanged.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.audio.CenteredDialog;
import com.evrenix.evrenix.audio.SpeechHelper;
import com.evrenix.evrenix.bean.OrderState;

class StartCarryingTask extends ResultCallback<ApiResult<OrderState>> {
    final OrderDetailActivity orderActivity;
    private final CenteredDialog dialog;

    StartCarryingTask(OrderDetailActivity orderActivity, CenteredDialog dialog) {
        this.orderActivity = orderActivity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(ApiResult<OrderState> result) {
        // The dialog is dismissed before the branch, so it closes on both outcomes.
        dialog.dismiss();
        if (result.isSuccess()) {
            orderActivity.order.setState(result.getData().getState());
            Intent intent = new Intent("order_change");
            intent.putExtra("order_id", orderActivity.order.getId());
            LocalBroadcastManager.getInstance(orderActivity.activity).sendBroadcast(intent);

            Toast.makeText(orderActivity.activity, "已开始载客", Toast.LENGTH_SHORT).show();
            SpeechHelper.getInstance(orderActivity.activity).speak("乘客已上车");
        } else {
            Toast.makeText(orderActivity.activity, "处理失败\r\n" + result.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
