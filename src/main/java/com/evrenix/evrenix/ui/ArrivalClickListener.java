/*
 * Click handler bound to one OrderDetailActivity that reports the driver's arrival through its
 * confirmArrival().
 */
package com.evrenix.evrenix.ui;

import android.view.View;

import com.evrenix.evrenix.audio.SoundEffects;

class ArrivalClickListener implements View.OnClickListener {
    /**
     * The screen whose order the arrival applies to.
     */
    final OrderDetailActivity orderActivity;

    ArrivalClickListener(OrderDetailActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onClick(View view) {
        SoundEffects.play(3);
        // Sound effect 3 plays, then confirmArrival() runs on the activity, with no confirm step
        // in this listener.
        orderActivity.confirmArrival();
    }
}
