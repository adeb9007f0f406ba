package com.evrenix.evrenix.ui;

import android.view.View;

class PaymentTypeClickListener implements View.OnClickListener {
    final OrderDetailActivity orderActivity;

    PaymentTypeClickListener(OrderDetailActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onClick(View view) {
        // Opens the payment type dialog, always passing 0.
        orderActivity.showPaymentTypeDialog(0);
    }
}
