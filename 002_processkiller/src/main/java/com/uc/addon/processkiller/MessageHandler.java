/*
 * Dispatches the activity's message codes on the handler thread. Code 1 finishes a clean, 2 shows
 * the root dialog on first open or the home dialog otherwise, and 3 refreshes the RAM view. Code 4
 * toasts the freed size, 5 starts the kill thread, and 6 sets the pie target once the scan is
 * done. The scan thread and progress callbacks send these codes, so the view work they trigger
 * runs here.
 */
package com.uc.addon.processkiller;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.uc.addon.language.LanguageManager;
import com.uc.addon.processkiller.engine.EventTracker;
import com.uc.addon.processkiller.engine.ProcessUtils;
import com.uc.addon.processkiller.extension.ProcessKillerExtension;

final class MessageHandler extends Handler {
    MessageHandler(final ProcessKillerPluginActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.activity.onCleanFinished();
			break;
		case 2:
			// The root dialog is shown only on the first open, and that is recorded only after
			// show(). Its HomeDismissListener opens the home dialog once it closes through either
			// button or a cancel, so both paths end at the home dialog.
			if (ProcessUtils.isFirstOpenAddonDesc(activity)) {
				EventTracker.sendEvent(activity, "root_show", "dialog");
				View content = LayoutInflater.from(activity).inflate(
						R.layout.root_dialog_layout, null);
				activity.rootTitle = (TextView) content
						.findViewById(R.id.root_title);
				activity.rootMessage = (TextView) content
						.findViewById(R.id.root_message);
				activity.rootOkButton = (TextView) content
						.findViewById(R.id.root_button_ok);
				activity.rootCancelButton = (TextView) content
						.findViewById(R.id.root_button_cancel);
				activity.rootTitle
						.setText(LanguageManager.getInstance().getString("start_root_dialog_title"));
				activity.rootMessage
						.setText(LanguageManager.getInstance().getString("start_root_dialog_message"));
				activity.rootOkButton
						.setText(LanguageManager.getInstance().getString("start_root_dialog_button_ok"));
				activity.rootCancelButton
						.setText(LanguageManager.getInstance().getString("start_root_dialog_button_cancel"));
				activity.rootOkButton.setOnClickListener(new RootGetListener(activity));
				activity.rootCancelButton.setOnClickListener(new RootCancelListener(activity));
				activity.rootDialog = new Dialog(activity,
						R.style.DialogTheme);
				activity.rootDialog
						.setOnDismissListener(new HomeDismissListener(activity));
				activity.rootDialog.setCancelable(true);
				activity.rootDialog.setContentView(content);
				activity.rootDialog.show();
				ProcessUtils.setFirstOpenAddonDescDone(activity);
			} else {
				activity.showHomeDialog();
			}
			break;
		case 3:
			activity.updateRamView();
			break;
		case 4:
			// Uses the same threshold of more than 1048576 bytes (1 MiB) as onCleanFinished.
			if (activity.freedBytes > 1048576L) {
				String bytes = Formatter.formatFileSize(activity,
						activity.freedBytes);
				String message = String.format(LanguageManager.getInstance().getString("clean_process_success_message"),
						bytes);
				ProcessKillerExtension.showToast(activity, message);
			}
			break;
		case 5:
			activity.startKillThread();
			break;
		// Re-sends itself every 500 ms until scanDone. Under lock it then sets the pie to
		// freedPercent unless KillDoneRunnable already did, and sets killRunning so that
		// KillDoneRunnable skips its own update.
		case 6:
			// 判断是否已经扫描完毕
			if (activity.scanDone) {
				// killRunning 为 false 时对百分比动画进行初始化
				synchronized (activity.lock) {
					if (!ProcessKillerPluginActivity.killRunning) { 
						activity.progressPie.setProgress(ProcessKillerPluginActivity.freedPercent);
					}
					ProcessKillerPluginActivity.killRunning = true;
				}
			} else {
				activity.handler.sendEmptyMessageDelayed(6, 500);
			}
			break;
		default:
			break;
		}
	}
	
	final ProcessKillerPluginActivity activity;
}
