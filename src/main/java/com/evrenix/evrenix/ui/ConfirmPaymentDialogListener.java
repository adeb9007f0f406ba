/*
 * Runs when the payment prompt is confirmed. It reaches the activity through the parent listener
 * and calls confirmPaymentReceived.
 */
package com.evrenix.evrenix.ui;

import android.view.View;

class ConfirmPaymentDialogListener implements View.OnClickListener {
    final ConfirmPaymentClickListener parent;

    ConfirmPaymentDialogListener(ConfirmPaymentClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.orderActivity.confirmPaymentReceived();
    }
}
