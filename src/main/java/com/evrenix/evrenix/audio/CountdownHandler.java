/*
 * Runs a once-per-second countdown on a Looper and writes prefix + remaining count + suffix into a
 * TextView on each tick. The count travels in each message's arg1: the first message carries the
 * starting value. Each tick reposts itself with the count lowered by one until it reaches zero,
 * and then the callback receives the payload.
 */
package com.evrenix.evrenix.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

class CountdownHandler extends Handler {

    private final TextView textView;
    private final String prefix;
    private final String suffix;
    private final CountdownCallback callback;
    private final Object payload;

    CountdownHandler(Looper looper, TextView textView, String prefix, String suffix,
                     CountdownCallback callback, Object payload) {
        super(looper);
        this.textView = textView;
        this.prefix = prefix;
        this.suffix = suffix;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public void handleMessage(Message msg) {
        textView.setText(prefix + msg.arg1 + suffix);
        // At zero, pending ticks are cleared and the callback fires once. For example, starting at
        // 3 shows 3, 2, 1, 0 over three seconds.
        if (msg.arg1 == 0) {
            removeMessages(0);
            if (callback != null) {
                callback.onFinished(payload);
            }
        } else {
            sendMessageDelayed(obtainMessage(0, --msg.arg1, 0), 1000L);
        }
    }
}
