/*
 * Returns its input unchanged, giving linear timing; ProgressPie sets it on its rotate animation.
 */
package com.uc.addon.processkiller.widget;

import android.view.animation.Interpolator;

/**
 * 
 * identity interpolator
 */
final class IdentityInterpolator implements Interpolator {

	IdentityInterpolator(final ProgressPie pie) {
		super();
		this.pie = pie;
	}

	@Override
	public final float getInterpolation(float input) {
		return input;
	}

	final ProgressPie pie;
}
