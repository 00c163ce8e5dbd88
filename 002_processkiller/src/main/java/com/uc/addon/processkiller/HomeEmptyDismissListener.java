/*
 * Dismiss listener that showHomeDialog sets on the home dialog; its onDismiss takes no action.
 */
package com.uc.addon.processkiller;

import android.content.DialogInterface;

final class HomeEmptyDismissListener implements DialogInterface.OnDismissListener {
    HomeEmptyDismissListener(final ProcessKillerPluginActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {}

    final ProcessKillerPluginActivity activity;
}
