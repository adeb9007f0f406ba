/*
 * Speaks a description built from the order, then on completion hands off to SoundPlayCallback,
 * which may play the order's own recorded sound after the speech.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.audio.OrderUtils;
import com.evrenix.evrenix.audio.SpeechHelper;
import com.evrenix.evrenix.bean.Order;

class PlaySoundRunnable implements Runnable {
    final OrderDialogActivity dialogActivity;
    private final Order order;

    PlaySoundRunnable(OrderDialogActivity dialogActivity, Order order) {
        this.dialogActivity = dialogActivity;
        this.order = order;
    }

    @Override
    public void run() {
        SpeechHelper.getInstance(dialogActivity.activity).speakWithCallback(OrderUtils.buildOrderDescription(order), new SoundPlayCallback(this, order));
    }
}
