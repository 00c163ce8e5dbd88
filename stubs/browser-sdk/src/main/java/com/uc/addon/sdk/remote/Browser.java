/*
 * Stand-in for the browser's add-on SDK: the browser that the host hands to an extension.
 */
package com.uc.addon.sdk.remote;

public class Browser {

    public final Stat stat = new Stat();

    public final BrowserUtil util = new BrowserUtil();
}
