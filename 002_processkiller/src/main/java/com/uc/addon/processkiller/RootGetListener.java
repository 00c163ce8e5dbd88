/*
 * Confirm button of the root dialog. It dismisses the dialog, which leads on to the home dialog,
 * and records the root setting as done. It then logs the statistic and the event and posts
 * RootRunnable, so checkRoot runs in a later handler turn after this click returns.
 */
package com.uc.addon.processkiller;

import android.view.View;

import com.uc.addon.processkiller.engine.EventTracker;
import com.uc.addon.processkiller.engine.ProcessUtils;
import com.uc.addon.processkiller.extension.ProcessKillerExtension;

final class RootGetListener implements View.OnClickListener {
    RootGetListener(final ProcessKillerPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.rootDialog.dismiss();
        ProcessUtils.setRootSettingDone(activity);
        ProcessKillerExtension.logStat("com.uc.addon.processkiller", "7");
        EventTracker.sendEvent(activity, "root_get", "button");
        activity.handler.post(new RootRunnable(this));
    }

    final ProcessKillerPluginActivity activity;
}
