package com.evrenix.evrenix.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final OrderDetailActivity orderActivity;

    ReloadClickListener(OrderDetailActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onClick(View view) {
        // Same action as RetryClickListener: opens the rating dialog again.
        orderActivity.showRatingDialog();
    }
}
