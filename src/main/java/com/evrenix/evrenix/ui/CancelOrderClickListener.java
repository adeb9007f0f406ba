/*
 * Opens the cancel-reason dialog on click. The cancellation itself happens later, once a reason is
 * picked in CancelReasonCallback.
 */
package com.evrenix.evrenix.ui;

import android.view.View;

class CancelOrderClickListener implements View.OnClickListener {
    final OrderDetailActivity orderActivity;

    CancelOrderClickListener(OrderDetailActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onClick(View view) {
        orderActivity.showCancelReasonDialog();
    }
}
