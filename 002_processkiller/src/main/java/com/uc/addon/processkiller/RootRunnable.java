/*
 * Posted by RootGetListener; calls checkRoot on that listener's activity.
 */
package com.uc.addon.processkiller;

final class RootRunnable implements Runnable {
    RootRunnable(final RootGetListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.checkRoot();
    }

    final RootGetListener task;
}
