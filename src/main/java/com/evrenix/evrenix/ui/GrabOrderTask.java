/*
 * Handles the server's reply to a grab-order request. On success it stores the new state,
 * broadcasts the change and announces success by toast and speech. On failure it reports the
 * server message and closes the screen.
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

class GrabOrderTask extends ResultCallback<ApiResult<OrderState>> {
    final OrderDetailActivity orderActivity;
    private final CenteredDialog dialog;

    GrabOrderTask(OrderDetailActivity orderActivity, CenteredDialog dialog) {
        this.orderActivity = orderActivity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(ApiResult<OrderState> result) {
        // The dialog is dismissed first so that it closes on both paths.
        dialog.dismiss();

        if (result.isSuccess()) {
            orderActivity.order.setState(result.getData().getState());
            Intent intent = new Intent("order_change");
            intent.putExtra("order_id", orderActivity.order.getId());
            LocalBroadcastManager.getInstance(orderActivity.activity).sendBroadcast(intent);
            Toast.makeText(orderActivity.activity, "恭喜您抢单成功", Toast.LENGTH_SHORT).show();
            SpeechHelper.getInstance(orderActivity.activity).speak("恭喜您抢单成功");
        } else {
            SpeechHelper.getInstance(orderActivity.activity).speak(result.getMessage());
            Toast.makeText(orderActivity.activity, result.getMessage(), Toast.LENGTH_LONG).show();
            // Unlike the success path, a failed grab finishes the activity, so the driver leaves
            // an order they did not get.
            orderActivity.finish();
        }
    }
}
