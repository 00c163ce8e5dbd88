/*
 * Keeps one shared in-memory list of white-listed ProcessInfo entries, matched by name ignoring
 * case; ProcessUtils fills it from storage, checks it before killing, and saves it back.
 */
package com.uc.addon.processkiller.engine;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class WhiteList {
	
	private static WhiteList instance = new WhiteList();
	private List items = new ArrayList();
	
	private WhiteList() {
	}
	
	public static WhiteList getInstance() {
		return instance;
	}
	
	public final void add(ProcessInfo info) {
		// Duplicates are refused by name, so adding the same package in another letter case keeps
		// one entry.
		if (info != null && !contains(info)) {
			this.items.add(info);
		}
	}
	
	public final void remove(ProcessInfo info) {
		if (info != null) {
			final int c = items.size();
			final String name = info.getName();
			int pos = -1;
			for (int i = 0; i < c; i++) {
				final ProcessInfo it = (ProcessInfo) items.get(i);
				if (it.getName().equalsIgnoreCase(name)) {
					pos = i;
					break;
				}
			}
			if (pos >= 0 && pos < c) {
				items.remove(pos);
			}
		}
	}
	
	public final boolean contains(ProcessInfo info) {
		if (info != null) {
			final String name = info.getName();
			for (int i = 0, c = items.size(); c > 0 && i < c; i++) {
				final ProcessInfo it = (ProcessInfo) this.items.get(i);
				if (!TextUtils.isEmpty(name) && name.equalsIgnoreCase(it.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	public final List getAll() {
		return items;
	}
	
	/**
	 * Stores the caller's list itself rather than a copy, so a later clear() empties that list
	 * too.
	 */
	public final void set(List items) {
		this.items = items;
	}
	
	public final void clear() {
		this.items.clear();
	}
	
}
