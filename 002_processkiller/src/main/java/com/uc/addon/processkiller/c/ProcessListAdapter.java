/*
 * Adapts a mixed list of LabelItem headers and AppItem process rows to a ListView, taking layout
 * and binding from each item's ListItem methods. View type 0 is a label and 1 a process row; any
 * other ListItem throws. A process row gets its CheckBoxClickListener once, when first inflated,
 * and has its position tag rewritten on every bind. setRefreshListener must be called before any
 * checkbox tap, since that listener calls the refresher.
 */
package com.uc.addon.processkiller.c;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.uc.addon.processkiller.R;

import java.util.ArrayList;

public final class ProcessListAdapter extends BaseAdapter {

	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	Context context;
	DataSetRefresher refreshListener = null;

	public ProcessListAdapter(Context context, ArrayList items) {

		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {

		return items.size();
	}

	@Override
	public final int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns.
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {

		ListItem item = (ListItem) getItem(position);
		if (item instanceof LabelItem) {
			return 0;

		} else if (item instanceof AppItem) {
			return 1;
		}
		throw new RuntimeException();
	}

	@Override
	public final Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {

		return position;
	}

	@Override
	public final boolean isEnabled(int position) {

		// Label rows return false, so the ListView ignores taps on them.
		return ((ListItem) items.get(position)).isSelectable();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		ListItem item = (ListItem) getItem(position);

		final int type = getItemViewType(position);
		View returnView = null;

		if (null == convertView) {
			if (type == 1) {
				returnView = inflater.inflate(item.getLayoutId(), null);

				LinearLayout checkbox_layout = (LinearLayout) returnView.findViewById(R.id.checkbox_layout);
				CheckBox checkBox = (CheckBox) returnView.findViewById(R.id.app_white_list);
				// Each inflated process row keeps one listener bound to its own CheckBox for its
				// lifetime.
				checkbox_layout.setOnClickListener(new CheckBoxClickListener(this, checkBox));

			} else if (type == 0) {
				returnView = inflater.inflate(item.getLayoutId(), null);

			} else {
				throw new RuntimeException();
			}
		} else {
			returnView = convertView;
		}

		if (type == 1) {
			LinearLayout checkbox_layout = (LinearLayout) returnView.findViewById(R.id.checkbox_layout);
			// A recycled view may have shown another position, so the tag is reset on every bind.
			checkbox_layout.setTag(position);

		} else if (type == 0) {
			// Label rows are inflated anew on every call, so a recycled convertView is not reused
			// for them.
			returnView = inflater.inflate(item.getLayoutId(), null);

		} else {
			throw new RuntimeException();
		}

		item.bindView(context, returnView);

		return returnView;
	}

	/**
	 * Counts only AppItem rows whose process is checked; label rows never count.
	 */
	public final int getCheckedCount() {

		int checkedCount = 0;
		int size = getCount();

		for (int i = 0; i < size; i++) {
			ListItem item = (ListItem) items.get(i);
			if ((item instanceof AppItem) && ((AppItem) item).getInfo().isChecked()) {
				checkedCount++;
			}
		}
		return checkedCount;
	}

	public final void setRefreshListener(DataSetRefresher listener) {

		this.refreshListener = listener;
	}
}
