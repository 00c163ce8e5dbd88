/*
 * Stand-in for the browser's add-on SDK: its statistics. Each stat is kept, in order, as
 * "extension id:key", where a run can read it.
 */
package com.uc.addon.sdk.remote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Stat {

    public final List<String> recorded = Collections.synchronizedList(new ArrayList<String>());

    public void addStat(String extensionId, String key) {
        recorded.add(extensionId + ":" + key);
    }
}
