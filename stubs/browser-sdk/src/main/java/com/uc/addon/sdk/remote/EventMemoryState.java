/*
 * Stand-in for the browser's add-on SDK: the browser's memory-state event.
 */
package com.uc.addon.sdk.remote;

public class EventMemoryState extends EventBase {

    public int mState;
}
