/*
 * Sorts user-app AppItems by memory in descending order, e.g. items with 300 and 500 come out as
 * 500 then 300.
 */
package com.uc.addon.processkiller.engine;

import com.uc.addon.processkiller.c.AppItem;

import java.util.Comparator;

final class UserAppComparator implements Comparator {
	
	public final int compare(Object object1, Object object2) {
		final int mem1 = ((AppItem) object1).getInfo().getMemory();
		final int mem2 = ((AppItem) object2).getInfo().getMemory();
		if (mem1 > mem2) {
			return -1;
		} else if (mem1 < mem2) {
			return 1;
		}
		return 0;
	}
	
}
