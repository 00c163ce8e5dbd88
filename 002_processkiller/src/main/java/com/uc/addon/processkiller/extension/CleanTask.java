package com.uc.addon.processkiller.extension;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;

import com.uc.addon.processkiller.application.ProcessKillerApplication;
import com.uc.addon.processkiller.c.AppItem;
import com.uc.addon.processkiller.engine.ProcessUtils;
import com.uc.addon.language.LanguageManager;

final class CleanTask implements Runnable {

	final AlarmBannerListener listener;

	CleanTask(AlarmBannerListener listener) {

		this.listener = listener;
	}

	@Override
	public final void run() {

		Context context = ProcessKillerApplication.appContext;
		ProcessKillerApplication.cleaning = true;
		// With no dialog open nothing has filled the kill list: fill it as the dialog's scan does,
		// with the running processes that are not on the ignore list.
		if (ProcessKillerApplication.processesToKill.isEmpty()) {
			ProcessUtils.loadWhiteList(context);
			for (Object item : ProcessUtils.getRunningProcesses(context)) {
				if (item instanceof AppItem && ((AppItem) item).getInfo().isChecked()) {
					ProcessKillerApplication.processesToKill.add(((AppItem) item).getInfo());
				}
			}
		}
		// Summed before the kill and clear below empty the list. Kilobytes times 1024 give bytes,
		// so 2048 becomes 2,097,152.
		long memory = (ProcessUtils.sumMemory(ProcessKillerApplication.processesToKill) * 1024L);
		ProcessUtils.killProcesses(context, ProcessKillerApplication.processesToKill);
		ProcessKillerApplication.processesToKill.clear();

		// The toast appears only when more than 1,048,576 bytes (1 MiB) were freed.
		if (memory > 1048576L) {
			String memoryString = Formatter.formatFileSize(context, memory);
			String format = LanguageManager.getInstance().getString("clean_process_success_message");
			// A toast needs a looper, so it is shown from the main thread.
			new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, String.format(format, memoryString)));
		}
		ProcessKillerApplication.cleaning = false;
	}
}
