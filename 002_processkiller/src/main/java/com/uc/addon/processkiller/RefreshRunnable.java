/*
 * Started on its own thread by KillRunnable after the kill. It clears the shared kill list first
 * because collectProcesses only appends, then rebuilds the list from the processes running now.
 */
package com.uc.addon.processkiller;

import com.uc.addon.processkiller.application.ProcessKillerApplication;

final class RefreshRunnable implements Runnable {
    RefreshRunnable(final KillRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ProcessKillerApplication.processesToKill.clear();
        task.activity.collectProcesses();
    }

    final KillRunnable task;
}
