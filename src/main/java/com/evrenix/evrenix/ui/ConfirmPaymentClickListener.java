/*
 * Handles the payment-confirm button by playing a sound effect and asking the user to confirm that
 * the passenger has paid. The payment is recorded only when ConfirmPaymentDialogListener fires.
 */
package com.evrenix.evrenix.ui;

import android.view.View;

import com.evrenix.evrenix.audio.SoundEffects;
import com.evrenix.evrenix.view.ConfirmDialog;

class ConfirmPaymentClickListener implements View.OnClickListener {
    final OrderDetailActivity orderActivity;

    ConfirmPaymentClickListener(OrderDetailActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onClick(View view) {
        SoundEffects.play(3);
        ConfirmDialog.showConfirm(orderActivity.activity, "确认收到乘客付款?", new ConfirmPaymentDialogListener(this));
    }
}
