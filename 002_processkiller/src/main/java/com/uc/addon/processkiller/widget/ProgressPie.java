/*
 * ImageButton whose background shows its state: a light selector or a dark circle chosen by
 * setDark, or, while state is 1, a rotating foreground circle driven by a rotate animation with
 * linear timing. setProgress stores the value and time, calls listener.onProgress at once, then
 * posts a ProgressPieResetTask. That task later cancels the animation, sets the dark background
 * and calls onFinished, so every setProgress call ends in both callbacks. The drawing and
 * measuring overrides only delegate to the superclass.
 */
package com.uc.addon.processkiller.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.uc.addon.processkiller.R;

/**
 * circle progress bar
 * 
 */
public class ProgressPie extends ImageButton{
	/**
	 * Only state 1 has an effect here: it starts the rotation, and leaving it stops the rotation.
	 */
	private int state = 0;
	
	/**
	 * Picks the background shown whenever the view is not rotating.
	 */
	private boolean dark = false;

	/**
	 * rotate animation when state==1
	 */
	Animation animation = null;

	/**
	 * progress, -1 = not set
	 */
	private int progress = -1;

	/**
	 * time the progress was last set
	 */
	private long timestamp = -1;

	/**
	 * progress change listener
	 */
	ProgressListener listener = null;

	/**
	 * easing curve values from 0 to 1
	 */
	private final float[] progressCurve = {0.001F, 0.001F, 0.001F, 0.002F, 0.003F, 0.004F, 0.005F, 0.006F, 0.008F, 0.009F, 0.01F,
			0.011F, 0.013F, 0.014F, 0.016F, 0.018F, 0.019F, 0.021F, 0.023F, 0.025F, 0.028F, 0.03F, 0.032F, 0.035F,
			0.038F, 0.041F, 0.045F, 0.048F, 0.052F, 0.057F, 0.061F, 0.066F, 0.072F, 0.078F, 0.085F, 0.093F, 0.102F,
			0.111F, 0.122F, 0.135F, 0.15F, 0.166F, 0.186F, 0.208F, 0.235F, 0.266F, 0.303F, 0.345F, 0.392F, 0.445F, 0.5F,
			0.554F, 0.607F, 0.654F, 0.696F, 0.733F, 0.764F, 0.791F, 0.813F, 0.833F, 0.849F, 0.864F, 0.877F, 0.888F,
			0.897F, 0.906F, 0.914F, 0.921F, 0.927F, 0.933F, 0.938F, 0.942F, 0.947F, 0.951F, 0.954F, 0.958F, 0.961F,
			0.964F, 0.967F, 0.969F, 0.971F, 0.974F, 0.976F, 0.978F, 0.98F, 0.981F, 0.983F, 0.985F, 0.986F, 0.988F,
			0.989F, 0.99F, 0.991F, 0.993F, 0.994F, 0.995F, 0.996F, 0.997F, 0.998F, 0.999F, 1.0F};
	
	public ProgressPie(Context context) {
		super(context);
		
		this.setBackgroundResource(R.drawable.dialog_btn_selector);
	}
	
	public ProgressPie(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.setBackgroundResource(R.drawable.dialog_btn_selector);
    }
	
	public ProgressPie(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        this.setBackgroundResource(R.drawable.dialog_btn_selector);
    }
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }    

	/**
	 * Switching dark while in state 1 replaces the rotating foreground background but leaves the
	 * animation running.
	 */
	public final void setDark(boolean dark){
		this.dark = dark;
		if(dark)
			setBackgroundResource(R.drawable.dark_circle);
		else{
			setBackgroundResource(R.drawable.dialog_btn_selector);
		}
		invalidate();
	}
	
	/**
	 * @param state the state to set
	 */
	public final void setState(int state) {
		//leave the rotating state
		if(this.state == 1){
			// Restores the plain background when leaving state 1, even if the new state is 1
			// again, which then reapplies the foreground below.
			clearAnimation();
			if(dark)
				setBackgroundResource(R.drawable.dark_circle);
			else
				setBackgroundResource(R.drawable.dialog_btn_selector);
		}
		
		//set current state
		this.state = state;
		
		if(this.state == 1){
			// Loaded once and reused; the reset task sets it to null, so the next state 1 loads it
			// again.
			if(animation == null){
				//create animation
				animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
				animation.setInterpolator(new IdentityInterpolator(this));
			}
			
			setBackgroundResource(R.drawable.circle_forground);
			startAnimation(animation);
		}
	}
	
	/**
	 * @param progress the progress to set
	 */
	public final void setProgress(int progress) {
		//set progress
		this.progress = progress;
		// Recorded on every call, whatever the progress value.
		this.timestamp = System.currentTimeMillis();
		if(null != listener){
        	listener.onProgress(this.progress);
        }
		
		// post runs the task later on the UI thread, so onProgress always reaches the listener
		// before onFinished.
		post(new ProgressPieResetTask(this));
	}

	/**
	 * set progress change listener
	 * 
	 * @param listener
	 */
	public final void setListener(ProgressListener listener) {
		// Null turns off both callbacks.
		this.listener = listener;
	}
}
