/*
 * Cancel button of the first-open root dialog. Dismissing the dialog triggers HomeDismissListener,
 * which opens the home dialog.
 */
package com.uc.addon.processkiller;

import android.view.View;

final class RootCancelListener implements View.OnClickListener {
    RootCancelListener(final ProcessKillerPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.rootDialog.dismiss();
    }

    final ProcessKillerPluginActivity activity;
}
