package com.uc.addon.processkiller.engine;

import com.uc.addon.processkiller.c.ListItem;
import com.uc.addon.processkiller.c.AppItem;

import java.util.Comparator;

final class SystemAppComparator implements Comparator {
	
	public final int compare(Object object1, Object object2) {
		final ListItem p1 = (ListItem) object1;
		final ListItem p2 = (ListItem) object2;
		final int mem1 = ((AppItem) p1).getInfo().getMemory();
		final int mem2 = ((AppItem) p2).getInfo().getMemory();
		if (mem1 > mem2) {
			return -1;
		} else if (mem1 < mem2) {
			return 1;
		}
		return 0;
	}

}
