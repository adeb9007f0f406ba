package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.audio.CenteredDialog;
import com.evrenix.evrenix.audio.SpeechHelper;
import com.evrenix.evrenix.bean.OrderState;

class ArrivedDestinationTask extends ResultCallback<ApiResult<OrderState>> {
    final OrderDetailActivity orderActivity;
    private final CenteredDialog dialog;
    /**
     * The pay comes from the caller and is written to the order only after the server
     * accepts.
     */
    private final int pay;

    ArrivedDestinationTask(OrderDetailActivity orderActivity, CenteredDialog dialog, int pay) {
        this.orderActivity = orderActivity;
        this.dialog = dialog;
        this.pay = pay;
    }

    @Override
    public void onResult(ApiResult<OrderState> result) {
        dialog.dismiss();
        if (result.isSuccess()) {
            orderActivity.order.setState(result.getData().getState());
            // State and pay are both set before the broadcast, so the local order already
            // holds both when it goes out.
            orderActivity.order.setPay(pay);
            Intent distIntent = new Intent("order_change");
            distIntent.putExtra("order_id", orderActivity.order.getId());
            LocalBroadcastManager.getInstance(orderActivity.activity).sendBroadcast(distIntent);
            Toast.makeText(orderActivity.activity, "请等待乘客支付", Toast.LENGTH_SHORT).show();
            SpeechHelper.getInstance(orderActivity.activity).speak("已到达目的地，请等待支付");
        } else {
            // On failure neither the state nor the pay on the order changes.
            Toast.makeText(orderActivity.activity, "处理失败\r\n" + result.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
