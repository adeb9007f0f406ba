/*
 * Click handler that ends the trip on its OrderDetailActivity.
 */
package com.evrenix.evrenix.ui;

import android.view.View;

class ArrivalConfirmListener implements View.OnClickListener {
    final OrderDetailActivity orderActivity;

    ArrivalConfirmListener(OrderDetailActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onClick(View view) {
        // Ends the trip once arrival is confirmed, always with a pay of 0.
        orderActivity.finishTrip(0);
    }
}
