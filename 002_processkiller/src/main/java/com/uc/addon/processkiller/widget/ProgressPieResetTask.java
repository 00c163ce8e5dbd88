/*
 * Posted by ProgressPie.setProgress; on the UI thread it cancels and drops the pie's animation,
 * shows the dark circle background, redraws, then calls listener.onFinished.
 */
package com.uc.addon.processkiller.widget;

import com.uc.addon.processkiller.R;

/**
 * reset progress pie
 * 
 * 
 */
final class ProgressPieResetTask implements Runnable {
	final ProgressPie pie;

	ProgressPieResetTask(final ProgressPie pie) {
		super();
		this.pie = pie;
	}

	@Override
	public final void run() {
		if (pie.animation != null) {
			pie.animation.cancel();
			pie.animation = null;
		}

		pie.setAnimation(null);

		pie.setBackgroundResource(R.drawable.dark_circle);
		pie.postInvalidate();

		if (null != pie.listener)
			pie.listener.onFinished();
	}
}
