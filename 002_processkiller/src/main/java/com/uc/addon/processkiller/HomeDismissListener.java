/*
 * Reopens the home dialog when the dialog it is attached to is dismissed. Message 2 attaches it to
 * the root dialog, so closing that dialog in any way leads to the home dialog.
 */
package com.uc.addon.processkiller;

import android.content.DialogInterface;

final class HomeDismissListener implements DialogInterface.OnDismissListener {
    HomeDismissListener(final ProcessKillerPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.showHomeDialog();
    }

    final ProcessKillerPluginActivity activity;
}
