package com.uc.addon.processkiller.widget;

/**
 * 
 * progress listener
 * 
 * 
 */
public interface ProgressListener {
	
	/**
	 * on progress change
	 * 
	 * @param progress
	 */
	public void onProgress(int progress);

	/**
	 * on progress finish
	 */
	public void onFinished();
}
