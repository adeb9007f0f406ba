package com.evrenix.evrenix.ui;

import android.view.View;

import com.evrenix.evrenix.audio.SoundEffects;

/**
 * Responds to the track button by playing a sound effect. It does nothing else with the order or
 * the map.
 */
class TrackClickListener implements View.OnClickListener {
    final OrderDetailActivity orderActivity;

    TrackClickListener(OrderDetailActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onClick(View view) {
        SoundEffects.play(3);
    }
}
