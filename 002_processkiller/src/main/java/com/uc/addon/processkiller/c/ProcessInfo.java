/*
 * Serializable record of one process: label, package name, memory use, a raw icon pixel array with
 * its size, uid and the checked flag that AppItem shows and CheckBoxClickListener flips.
 */
package com.uc.addon.processkiller.c;

import java.io.Serializable;

public final class ProcessInfo implements Serializable {

	private String label;
	private String packageName;
	/**
	 * Kilobytes, as AppItem divides by 1024 to show megabytes.
	 */
	private int memory = 0;
	/**
	 * Row-major ARGB pixels; AppItem needs at least width times height entries and reads them with
	 * the width as stride.
	 */
	private int[] pixels = null;
	private int width = 0;
	private int height = 0;
	private int uid = 0;
	private boolean checked = false;
	/**
	 * Written through setSelected, but no getter reads it.
	 */
	private boolean selected;

	public final String getPackageName() {

		return this.packageName;
	}

	public final void setPackageName(String value) {

		this.packageName = value;
	}

	public final String getLabel() {

		return label;
	}

	public final void setLabel(String value) {

		label = value;
	}

	public final int getMemory() {

		return memory;
	}

	public final void setMemory(int value) {

		memory = value;
	}

	public final int[] getPixels() {

		return pixels;
	}

	public final void setPixels(int[] value) {

		pixels = value;
	}

	public final int getWidth() {

		return width;
	}

	public final void setWidth(int value) {

		width = value;
	}

	public final int getHeight() {

		return height;
	}

	public final void setHeight(int value) {

		height = value;
	}

	public final void setSelected(boolean value) {

		selected = value;
	}

	public final boolean isChecked() {

		return checked;
	}

	public final void setChecked(boolean value) {

		checked = value;
	}

	public final void setUid(int value) {

		uid = value;
	}
}
