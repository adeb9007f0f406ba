/*
 * Notified once when a countdown reaches zero, and receives the payload that was supplied when the
 * countdown was set up.
 */
package com.evrenix.evrenix.audio;

public interface CountdownCallback {

    void onFinished(Object callbackData);
}
