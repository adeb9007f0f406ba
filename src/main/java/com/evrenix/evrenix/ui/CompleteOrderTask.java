/*
 * Handles the server's reply to a complete-order request. On success it updates the order state,
 * broadcasts the change, plays a success sound and closes the screen. On failure it speaks and
 * shows the server message and leaves the screen open.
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
import com.evrenix.evrenix.audio.SpeechHelper;
import com.evrenix.evrenix.bean.OrderState;

class CompleteOrderTask extends ResultCallback<ApiResult<OrderState>> {
    final OrderDetailActivity orderActivity;
    private final CenteredDialog dialog;

    CompleteOrderTask(OrderDetailActivity orderActivity, CenteredDialog dialog) {
        this.orderActivity = orderActivity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(ApiResult<OrderState> result) {
        // The progress dialog is dismissed before the branch, so it closes whether the request
        // succeeded or failed.
        dialog.dismiss();

        if (result.isSuccess()) {
            orderActivity.order.setState(result.getData().getState());
            Intent intent = new Intent("order_change");
            intent.putExtra("order_id", orderActivity.order.getId());
            LocalBroadcastManager.getInstance(orderActivity.activity).sendBroadcast(intent);
            AudioPlayer.playResource(R.raw.order_success);
            // The screen is finished only after the broadcast and sound have been started, and
            // only on success.
            orderActivity.finish();
        } else {
            SpeechHelper.getInstance(orderActivity.activity).speak(result.getMessage());
            Toast.makeText(orderActivity.activity, result.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
