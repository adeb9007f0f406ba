/*
 * Click handler for the passenger-aboard action on an OrderDetailActivity.
 */
package com.evrenix.evrenix.ui;

import android.view.View;

import com.evrenix.evrenix.audio.SoundEffects;

class PassengerAboardClickListener implements View.OnClickListener {
    final OrderDetailActivity orderActivity;

    PassengerAboardClickListener(OrderDetailActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onClick(View view) {
        SoundEffects.play(3);
        // Sound effect 3 plays before startCarrying(), as with the other action buttons here.
        orderActivity.startCarrying();
    }
}
