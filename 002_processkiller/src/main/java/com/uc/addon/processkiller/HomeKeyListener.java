/*
 * Handles key events on the home dialog. A first back press while
 * ProcessKillerApplication.cleaning is set shows a toast and consumes the event. Any other key
 * event, including a repeated back press, finishes the activity and returns false, so the dialog
 * still handles that event itself.
 */
package com.uc.addon.processkiller;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.uc.addon.language.LanguageManager;
import com.uc.addon.processkiller.application.ProcessKillerApplication;

final class HomeKeyListener implements DialogInterface.OnKeyListener {
    HomeKeyListener(final ProcessKillerPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
        	if (ProcessKillerApplication.cleaning) {
        		Toast.makeText(activity,
						LanguageManager.getInstance().getString("clean_doing_double_click"),
						Toast.LENGTH_LONG).show();
        		return true;
        	} else {
        		activity.finish();
        	}
        } else {
        	activity.finish();
        }
        return false;
    }

    final ProcessKillerPluginActivity activity;
}
