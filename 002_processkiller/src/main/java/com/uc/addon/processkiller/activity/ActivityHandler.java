/*
 * Applies results from the worker threads to ProcessManagerActivity on the handler's thread,
 * chosen by message code: 1 ends loading, 2 shows a finished clean, 3 reopens cleaning after a
 * failed kill, and any other code is ignored. It works directly on the activity's package-private
 * views and flags.
 */
package com.uc.addon.processkiller.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.uc.addon.language.LanguageManager;

final class ActivityHandler extends Handler
{
	final ProcessManagerActivity activity;
  ActivityHandler(ProcessManagerActivity activity)
  {
	super();
	this.activity = activity;
  }

  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
    	break;
    // Posted by LoadingRunnable; initList also clears the activity's loading flag, so back presses
    // stop being refused.
    case 1:
    	
    	activity.loadingLayout.setVisibility(View.GONE);
    	activity.appProcessList.setVisibility(View.VISIBLE);
    	activity.bottomBar.setVisibility(View.VISIBLE);
    	activity.initList();
        break;

    case 3:
      // Kill failed: the cover lifts and the list stays, so the clean can be started again.
      activity.coverLayout.setVisibility(View.GONE);
      activity.oneKeyCleanButton.setEnabled(true);
      activity.cleaning = false;
      break;
        
    case 2:
      activity.oneKeyCleanButton.setCompoundDrawables(null, null, null, null);
      activity.appProcessList.setVisibility(View.GONE);
      activity.cleanFinishLayout.setVisibility(View.VISIBLE);
      activity.oneKeyCleanButton.setEnabled(true);
      activity.oneKeyCleanButton.setText(LanguageManager.getInstance().getString("clean_finish"));
      activity.updateMemoryText();
      activity.coverLayout.setVisibility(View.GONE);

      // From here on the clean button finishes the activities instead of starting another clean.
      activity.cleaned = true;

      // showCleanResult acts only while cleaning is still true, so this call must come before
      // cleaning is cleared below.
      if (activity.inBackground)
        activity.showCleanResult();

      activity.cleaning = false;
    }
  }
}
