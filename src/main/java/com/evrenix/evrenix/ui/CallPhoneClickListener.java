/*
 * Dials a phone number taken at construction time after playing a sound effect. Each listener
 * instance is fixed to one number, so a different contact needs its own listener.
 */
package com.evrenix.evrenix.ui;

import android.view.View;

import com.evrenix.evrenix.audio.CommonUtils;
import com.evrenix.evrenix.audio.SoundEffects;

class CallPhoneClickListener implements View.OnClickListener {
    final OrderDetailActivity orderActivity;
    private final String phone;

    CallPhoneClickListener(OrderDetailActivity orderActivity, String phone) {
        this.orderActivity = orderActivity;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        SoundEffects.play(3);
        CommonUtils.dialPhone(orderActivity.activity, phone);
    }
}
