/*
 * Handles the server's reply to a rating submission. On success the score and comment are written
 * to the local order and the screen is redrawn. On failure only an error toast with the server
 * message is shown.
 */
package com.evrenix.evrenix.ui;

import android.widget.Toast;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.audio.CenteredDialog;

class RateOrderTask extends ResultCallback<ApiResult<Integer>> {
    final OrderDetailActivity orderActivity;
    private final CenteredDialog dialog;
    private final int score;
    private final String comment;

    RateOrderTask(OrderDetailActivity orderActivity, CenteredDialog dialog, int score, String comment) {
        this.orderActivity = orderActivity;
        this.dialog = dialog;
        this.score = score;
        this.comment = comment;
    }

    @Override
    public void onResult(ApiResult<Integer> result) {
        dialog.dismiss();
        if (result.isSuccess()) {
            // The local order is changed only after the server accepts, so a failed submission
            // leaves the old rating in place.
            orderActivity.order.setYcer_score(score);
            orderActivity.order.setYcer_bz(comment);
            // The screen is redrawn after both fields are set so that the new rating shows right
            // away.
            orderActivity.renderOrderState();
            Toast.makeText(orderActivity.activity, "评价成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(orderActivity.activity, "处理失败\r\n" + result.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
