package com.uc.addon.processkiller.engine;

import com.uc.addon.processkiller.model.ListEntry;
import com.uc.addon.processkiller.model.ProcessEntry;

import java.util.Comparator;

final class UserAppComparator implements Comparator {
	
	public final int compare(Object object1, Object object2) {
		final ListEntry p1 = (ListEntry) object1;
		final ListEntry p2 = (ListEntry) object2;
		final int mem1 = ((ProcessEntry) p1).getInfo().getMemory();
		final int mem2 = ((ProcessEntry) p2).getInfo().getMemory();
		if (mem1 > mem2) {
			return -1;
		} else if (mem1 < mem2) {
			return 1;
		}
		return 0;
	}
	
}
