/*
 * Handles a tap on a process row's checkbox area. It flips the row's checked flag and adds or
 * removes the package on the WhiteList, logging a stat and an analytics event either way. It then
 * toggles the visible checkbox and asks the adapter's refresher to redraw.
 */
package com.uc.addon.processkiller.c;

import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.uc.addon.processkiller.engine.EventTracker;
import com.uc.addon.processkiller.engine.ProcessInfo;
import com.uc.addon.processkiller.engine.ProcessInfoBuilder;
import com.uc.addon.processkiller.engine.WhiteList;
import com.uc.addon.processkiller.extension.ProcessKillerExtension;

final class CheckBoxClickListener implements View.OnClickListener {

	final ProcessListAdapter adapter;
	final CheckBox checkBox;

	CheckBoxClickListener(ProcessListAdapter adapter, CheckBox checkBox) {

		this.adapter = adapter;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(View view) {

		// ProcessListAdapter sets this tag to the row position on every bind, so a recycled row
		// resolves to its current item.
		int position = (Integer) view.getTag();
		AppItem item = ((AppItem) adapter.getItem(position));

		LinearLayout ll = (LinearLayout) view;
		// Relies on the checkbox being the first child of the clicked layout.
		CheckBox cBox = (CheckBox) ll.getChildAt(0);
		boolean isChecked = cBox.isChecked();

		// A checked row being tapped becomes unchecked and its package goes on the white list; an
		// unchecked row becomes checked and comes off it.
		item.getInfo().setChecked(!isChecked);

		WhiteList wlm = WhiteList.getInstance();

		// The white list entry carries only the package name and the device model as label, not
		// the row's own data.
		ProcessInfoBuilder builder = ProcessInfo.newBuilder();
		builder.setLabel(Build.MODEL);
		builder.setName(item.getInfo().getPackageName());
		ProcessInfo fake = builder.build();

		if (isChecked) {
			// statistics on whitelist add
			ProcessKillerExtension.logStat("com.uc.addon.processkiller", "3");
			EventTracker.sendEvent(adapter.context, "ignore_add", "button");

			wlm.add(fake);
		} else {
			// statistics on whitelist remove
			ProcessKillerExtension.logStat("com.uc.addon.processkiller", "2");
			EventTracker.sendEvent(adapter.context, "ignore_remove", "button");

			wlm.remove(fake);
		}

		// toggle the checkbox
		checkBox.setChecked(!isChecked);

		// Uses the refresher passed to the adapter's setRefreshListener.
		adapter.refreshListener.refresh();
	}
}
