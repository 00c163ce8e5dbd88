/*
 * Only posts message 1 to the activity's handler, which then swaps the loading view for the list.
 */
package com.uc.addon.processkiller.activity;

final class LoadingRunnable
  implements Runnable
{

  final ProcessManagerActivity activity;

  LoadingRunnable(ProcessManagerActivity activity)
  {
    super();
    this.activity = activity;
  }

  public final void run()
  {
    activity.handler.sendEmptyMessage(1);
  }
}
