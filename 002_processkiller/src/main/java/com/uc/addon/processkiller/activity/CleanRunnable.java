package com.uc.addon.processkiller.activity;

import com.uc.addon.processkiller.engine.ProcessUtils;

final class CleanRunnable
  implements Runnable
{
  final ProcessManagerActivity activity;

  CleanRunnable(ProcessManagerActivity activity)
  {
	super();
	this.activity = activity;
  }

  public final void run()
  {
    activity.collectSelected();
    // Runs off the main thread. A true result posts message 2 and a false one message 3; both
    // clear cleaning and hide the cover.
    boolean killed = ProcessUtils.killProcesses(activity, activity.selectedProcesses);
    int kilobytes = ProcessUtils.sumMemory(activity.selectedProcesses);
    // The sum is taken as kilobytes, e.g. 2048 gives 2097152 bytes.
    activity.freedMemory = (kilobytes * 1024L);
    if (killed)
    {
       activity.handler.sendEmptyMessage(2);
    }
    else
      activity.handler.sendEmptyMessage(3);
  }
}
