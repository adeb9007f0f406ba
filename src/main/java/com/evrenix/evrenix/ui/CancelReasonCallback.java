/*
 * Receives the index chosen in the cancel-reason dialog and either asks again or goes on to
 * confirm the cancel with the matching reason text.
 */
package com.evrenix.evrenix.ui;

import android.widget.Toast;

import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.audio.FormatUtils;

class CancelReasonCallback extends ResultCallback<Integer> {
    final OrderDetailActivity orderActivity;
    private final String[] reasons;

    CancelReasonCallback(OrderDetailActivity orderActivity, String[] reasons) {
        this.orderActivity = orderActivity;
        this.reasons = reasons;
    }

    @Override
    public void onResult(Integer position) {
        // A negative position means no reason was chosen, so the user is warned and the same
        // dialog is shown again until a choice is made.
        if (position < 0) {
            FormatUtils.showToast(orderActivity.activity, "请选择原因", Toast.LENGTH_SHORT);
            orderActivity.showCancelReasonDialog();
        } else {
            // The position must index into reasons. For example, position 1 with three reasons
            // sends the second string.
            orderActivity.confirmCancelOrder(reasons[position]);
        }
    }
}
