package com.uc.addon.processkiller.widget;

/**
 * Scrolls the button content upwards until the finish image is shown.
 */
 final class DisplayImageButtonAnimator implements Runnable{ 
    
    
     DisplayImageButtonAnimator(final DisplayImageButton button) {
    	super();
    	this.button = button;
	}

	@Override
	public final void run() {
        try {
        	while (true){
        		// The first pass waits 1 s before scrolling; after that each 3 px step waits 10
        		// ms, so a 300 px view scrolls in about 100 steps.
        		if(button.running){
        			button.running = false;
        			Thread.sleep(1000);
        		} else {
        			Thread.sleep(10);
        		}
        		
        		button.finished = true;
        		button.scrollOffset-=3;
        		// Clamps at the full height; the interrupt makes the next sleep throw, so one more
        		// frame is posted before the loop ends.
        		if(button.scrollOffset <= -button.viewHeight){
        			button.scrollOffset = -button.viewHeight;
        			
        			//stop after the next frame
        			button.animationThread.interrupt();
        		}
        		
        		button.postInvalidate();
            }
        } catch (InterruptedException e) {
        	// interrupted: animation is over
        }
    }

	
    final DisplayImageButton button;
 
    
  
}
