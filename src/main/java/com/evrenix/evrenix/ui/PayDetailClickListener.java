/*
 * Opens PayDetailActivity for the current order, passing the order itself as the "order" extra.
 * This needs Order to be storable in an Intent.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.view.View;

class PayDetailClickListener implements View.OnClickListener {
    final OrderDetailActivity orderActivity;

    PayDetailClickListener(OrderDetailActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(orderActivity.activity, PayDetailActivity.class);
        intent.putExtra("order", orderActivity.order);
        orderActivity.startActivity(intent);
    }
}
