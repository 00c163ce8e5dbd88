/*
 * Runs the kill on the background thread that startKillThread starts. It estimates the freed
 * memory from the shared kill list and stores freedBytes and the pie target freedPercent. It then
 * kills the listed processes, starts RefreshRunnable to rebuild the list, and posts
 * KillDoneRunnable with the kill result. The estimate has to come first because RefreshRunnable
 * clears that same list.
 */
package com.uc.addon.processkiller;

import com.uc.addon.processkiller.application.ProcessKillerApplication;
import com.uc.addon.processkiller.engine.MemoryInfo;
import com.uc.addon.processkiller.engine.ProcessUtils;

final class KillRunnable implements Runnable {
    KillRunnable(final ProcessKillerPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        long freedBytes = ProcessUtils.sumMemory(ProcessKillerApplication.processesToKill) * 1024L;
        // Example: a sum of 51200 gives 52428800 bytes; if totalMemory() returned 1048576000,
        // 5242880000 / 1048576000 = 5, and a ramPercent of 80 leaves freedPercent at 75.
        int freedPercent = (int) ((((float) freedBytes * 100) / MemoryInfo.totalMemory()));
        this.activity.freedBytes = freedBytes;
        ProcessKillerPluginActivity.freedPercent = activity.ramPercent - freedPercent;// 清理后的内存占用百分比
        boolean ret = ProcessUtils.killProcesses(activity, ProcessKillerApplication.processesToKill);
        new Thread(new RefreshRunnable(this)).start();
        activity.handler.post(new KillDoneRunnable(this, ret));
    }

    final ProcessKillerPluginActivity activity;
}
