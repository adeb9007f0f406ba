/*
 * Handles the accept-order button by playing a sound effect and showing a confirmation prompt. The
 * order is accepted only when the user confirms, through AcceptOrderConfirmListener.
 */
package com.evrenix.evrenix.ui;

import android.view.View;

import com.evrenix.evrenix.audio.SoundEffects;
import com.evrenix.evrenix.view.ConfirmDialog;

class AcceptOrderClickListener implements View.OnClickListener {
    final OrderDetailActivity orderActivity;

    AcceptOrderClickListener(OrderDetailActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onClick(View view) {
        SoundEffects.play(3);
        ConfirmDialog.showConfirm(orderActivity.activity, "确定承接订单?", new AcceptOrderConfirmListener(this));
    }
}
