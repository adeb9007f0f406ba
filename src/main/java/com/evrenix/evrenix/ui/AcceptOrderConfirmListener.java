/*
 * Runs when the accept prompt is confirmed. It reaches the activity through the parent listener's
 * field and calls acceptOrder.
 */
package com.evrenix.evrenix.ui;

import android.view.View;

class AcceptOrderConfirmListener implements View.OnClickListener {
    final AcceptOrderClickListener parent;

    AcceptOrderConfirmListener(AcceptOrderClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.orderActivity.acceptOrder();
    }
}
