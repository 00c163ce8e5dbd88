/*
 * Row contract ProcessListAdapter uses for layout, clickability and binding.
 */
package com.uc.addon.processkiller.c;

import android.content.Context;
import android.view.View;

public interface ListItem {

	public int getLayoutId();

	public boolean isSelectable();

	public void bindView(Context context, View view);
}
