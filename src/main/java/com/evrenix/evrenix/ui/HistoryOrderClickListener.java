/*
 * On click, plays a sound effect and opens HistoryOrderActivity from MainActivity.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.view.View;

import com.evrenix.evrenix.audio.SoundEffects;

class HistoryOrderClickListener implements View.OnClickListener {
    final MainActivity activity;

    HistoryOrderClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SoundEffects.play(3);
        Intent intent = new Intent(activity.activity, HistoryOrderActivity.class);
        activity.startActivity(intent);
    }
}
