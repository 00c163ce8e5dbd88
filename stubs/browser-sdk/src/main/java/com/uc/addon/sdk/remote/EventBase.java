/*
 * Stand-in for the browser's add-on SDK: an event that the browser sends.
 */
package com.uc.addon.sdk.remote;

public class EventBase {
}
