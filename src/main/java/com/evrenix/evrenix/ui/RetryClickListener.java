package com.evrenix.evrenix.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final OrderDetailActivity orderActivity;

    RetryClickListener(OrderDetailActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onClick(View view) {
        // Reopens the rating dialog. ReloadClickListener does exactly the same.
        orderActivity.showRatingDialog();
    }
}
