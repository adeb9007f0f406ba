/*
 * Runs after the order description has been spoken. If the order has a sound path, the audio is
 * played from the server address joined with "/taxi/" and that path.
 */
package com.evrenix.evrenix.ui;

import android.text.TextUtils;

import com.evrenix.evrenix.audio.AudioPlayer;
import com.evrenix.evrenix.audio.TtsDoneCallback;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.log.AppPaths;

class SoundPlayCallback implements TtsDoneCallback {
    final PlaySoundRunnable parent;
    private final Order order;

    SoundPlayCallback(PlaySoundRunnable parent, Order order) {
        this.parent = parent;
        this.order = order;
    }

    @Override
    public void onDone() {
        // TextUtils.isEmpty treats both null and "" as empty, so orders without a sound path play
        // nothing more.
        if (!TextUtils.isEmpty(order.getSound_url())) {
            AudioPlayer.playUrl(parent.dialogActivity.activity, AppPaths.server() + "/taxi/" + order.getSound_url());
        }
    }
}
