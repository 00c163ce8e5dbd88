/*
 * Callback the checkbox listener calls after a row's white list state changes.
 */
package com.uc.addon.processkiller.c;

public interface DataSetRefresher {

	public void refresh();
}
