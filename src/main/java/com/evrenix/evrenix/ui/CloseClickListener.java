/*
 * Closes the order screen on click by finishing the activity.
 */
package com.evrenix.evrenix.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final OrderDetailActivity orderActivity;

    CloseClickListener(OrderDetailActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onClick(View view) {
        orderActivity.finish();
    }
}
