/*
 * Non-selectable header row that inflates label_layout and writes a fixed text into it.
 * ProcessListAdapter gives it view type 0 and, through isSelectable, disables clicks on it.
 */
package com.uc.addon.processkiller.c;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.uc.addon.processkiller.R;

public final class LabelItem implements ListItem {

	private String text;

	public LabelItem(String text) {

		this.text = text;
	}

	@Override
	public final int getLayoutId() {

		return R.layout.label_layout;
	}

	@Override
	public final boolean isSelectable() {

		return false;
	}

	@Override
	public final void bindView(Context context, View view) {

		TextView label = (TextView) view.findViewById(R.id.label_textview);
		label.setText(text);
	}
}
