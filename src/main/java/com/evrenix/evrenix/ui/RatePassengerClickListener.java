/*
 * Click handler that opens the rating dialog on an OrderDetailActivity.
 */
package com.evrenix.evrenix.ui;

import android.view.View;

class RatePassengerClickListener implements View.OnClickListener {
    final OrderDetailActivity orderActivity;

    RatePassengerClickListener(OrderDetailActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onClick(View view) {
        // Opens the rating dialog, for a completed order and for an evaluated one not yet rated.
        orderActivity.showRatingDialog();
    }
}
