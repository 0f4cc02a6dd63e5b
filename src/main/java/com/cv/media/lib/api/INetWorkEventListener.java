/*
 * Callbacks run when a monitored request is created and when it finishes.
 */
package com.cv.media.lib.api;

public interface INetWorkEventListener {
    public void onEventCreated(INetWorkEvent event);
    public void onEventDone(INetWorkEvent event);
}
