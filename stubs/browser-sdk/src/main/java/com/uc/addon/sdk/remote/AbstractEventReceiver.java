/*
 * Stand-in for the browser's add-on SDK: receives the browser's events.
 */
package com.uc.addon.sdk.remote;

public abstract class AbstractEventReceiver {

    public abstract void onEvent(int eventType, EventBase event);
}
