/*
 * Draws a round status button: an optional message heading at the top, then, clipped to a circle,
 * a percentage whose size and baseline depend on style, and in the start style the title in a
 * nine-patch box below it. runAnimation starts a DisplayImageButtonAnimator thread. After a
 * one-second pause it sets finished, lowers scrollOffset by 3 every 10 ms until it reaches
 * -viewHeight, and calls postInvalidate each step. onDraw shifts the clipped content by
 * scrollOffset, so the percentage slides out and the finish image and title, drawn one view height
 * lower, slide in. The setters only store values; callers must invalidate to see them.
 */
package com.uc.addon.processkiller.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.uc.addon.processkiller.R;

public class DisplayImageButton
  extends ImageButton{
	
	    /** Image shown once the clean-up has finished */
	    private Drawable finishDrawable;
	    
	    /** Shared paint for all text drawing */
	    private Paint paint;
	    /** Percentage shown in the middle of the button */
	    private int percent = 0;
	    /** Percentage text color, -1 means choose by percentage */
	    private int color = 0xFFFFFFFF;
	    /**
	     * When empty, the percentage baseline uses noProcessTitleMarginTop instead of textY, and
	     * neither the message box nor the finish title is drawn.
	     */
	    private String title = "";
	    /**
	     * Heading drawn above the circle, only when non-empty.
	     */
	    private String message = "";
	    private int titleMarginTop = 0;
	    private int noProcessTitleMarginTop = 0;
	    private int percentMarginTop = 0;
	    private float titleTextSize = 0.0f;
	    private float startPercentTextSize = 0.0f;
	    private float workingPercentTextSize = 0.0f;
	    private float finishPercentTextSize = 0.0f;
	    
	    private float messageTextSize = 0.0f;
	    private float messageMarginTop = 0.0f;
	    private float messagePaddingLeft = 0.0f, messagePaddingRight = 0.0f;
	    private float messagePaddingTop = 0.0f, messagePaddingBottom = 0.0f;
	    
	    /** Display style (1 = start, 2 = working, 3 = finished) */
	    private int style = 1;
	    /** Radius of the circular clip area */
	    private float clipCircleRadius = 0.0f;
	    /**
	     * Text size of the title drawn under the finish image.
	     */
	    private float clipFinishTextSize = 0.0f;
	    
	    private int viewWidth = 0;
	    /**
	     * Package-private so the animator can read it as the scroll distance; refreshed on every
	     * onDraw, so it is 0 before the first draw.
	     */
	    int viewHeight = 0;
	    /** Baseline of the percentage text */
	    private float textY = 0;
	    /** Height of the message text */
	    private int textHeight = 0;
	    
	    /** Vertical scroll offset of the finish animation */
	    int scrollOffset = 0;
	    /** Set once the finish animation has started scrolling */
	    boolean finished = false;
	    /** True until the animation's initial delay has begun */
	    boolean running = true;
	    /**
	     * The animator interrupts this thread to end its own loop.
	     */
	    Thread animationThread;
	    
	    /** Background of the message box */
	    private NinePatchDrawable backgroundPatch;
	    
	    private Context context;
	    
	    public DisplayImageButton(Context context, AttributeSet attrs, int defStyle){
	        super(context, attrs, defStyle);
	        
	        this.context = context;
	        initResources();
	    }
	    
		public DisplayImageButton(Context context, AttributeSet attrs)
	    {
	        super(context, attrs);
	        
	        this.context = context;
	        initResources();
	    }
	    
	    public DisplayImageButton(Context context)
	    {
	        super(context);
	        
	        this.context = context;
	        initResources();
	    }
	    
	    public final void setPercent(int percent){
	        this.percent = percent;
	    }
	    
	    public final void setColor(int color) {
	    	this.color = color;
	    }
	    
	    public final void setTitle(String title){
	        this.title = title;
	    }
	    
	    public final void setMessage(String msg){
	        this.message = msg;
	    }
	    
	    public final void setStyle(int nStyle){
	        this.style = nStyle;
	    }
	    
	    /** Loads drawables and dimensions */
	    private void initResources(){
	        paint = new Paint();
	        
	        Resources res = context.getResources();
	        
	        finishDrawable = res.getDrawable(R.drawable.cartoon_finish);
	        
	        titleMarginTop = (int)res.getDimension(R.dimen.accelerate_icon_title_margin_top);
	        noProcessTitleMarginTop = (int)res.getDimension(R.dimen.accelerate_icon_no_process_title_margin_top);
	        percentMarginTop = (int)res.getDimension(R.dimen.accelerate_icon_percent_margin_top);
	        titleTextSize = res.getDimension(R.dimen.accelerate_icon_title_text_size);
	        startPercentTextSize = res.getDimension(R.dimen.accelerate_icon_start_percent_text_size);
	        workingPercentTextSize = res.getDimension(R.dimen.accelerate_icon_working_percent_text_size);
	        finishPercentTextSize = res.getDimension(R.dimen.accelerate_icon_finish_percent_text_size);
	      
	        messageTextSize = res.getDimension(R.dimen.accelerate_icon_message_text_size);
	        messageMarginTop = res.getDimension(R.dimen.accelerate_icon_message_margin_top);
	        messagePaddingLeft = res.getDimension(R.dimen.accelerate_icon_message_padding_left);
	        messagePaddingRight = res.getDimension(R.dimen.accelerate_icon_message_padding_right);
	        messagePaddingTop = res.getDimension(R.dimen.accelerate_icon_message_padding_top);
	        messagePaddingBottom = res.getDimension(R.dimen.accelerate_icon_message_padding_bottom);
	        
	        clipCircleRadius = res.getDimension(R.dimen.cartoon_clip_circle);
	        clipFinishTextSize = res.getDimension(R.dimen.cartoon_clip_finish_text_size);
	        
	        backgroundPatch = (NinePatchDrawable)getResources().getDrawable(R.drawable.clean_rect);
	    }

	    @Override
		protected void onDraw(Canvas canvas) {
			// The superclass image is drawn first, so all text and drawables below paint over it.
			super.onDraw(canvas);
			
			viewWidth = getWidth();
			viewHeight = getHeight(); 
			
			if(false == TextUtils.isEmpty(message)) {
				paint.setColor(0xFF3AA0FF);
				paint.setTextSize(titleTextSize);
				paint.setAntiAlias(true);
				
				int textWidth = (int) paint.measureText(message, 0, message.length());
				// Stored in the field and read later by the style-1 baseline and the empty-title
				// baseline; if message is empty it keeps its previous value, initially 0.
				textHeight = (int) (paint.descent() - paint.ascent());
				
				if(TextUtils.isEmpty(title)){
					// Ascent is negative, so margin minus ascent puts the top of the glyphs at the
					// margin: margin 20 and ascent -30 give baseline 50.
					canvas.drawText(message, (viewWidth - textWidth)/2, noProcessTitleMarginTop - paint.ascent(), paint);
				}
				else{
					canvas.drawText(message, (viewWidth - textWidth)/2, titleMarginTop - paint.ascent(), paint);
				}
			}
			
			// Everything below is clipped to the circle
			canvas.save();
			Path clipPath = new Path(); 
			clipPath.addCircle(viewWidth / 2, viewHeight / 2, clipCircleRadius, Path.Direction.CW);
			// The clip is set before the translate, so the circle stays fixed while the content
			// scrolls through it.
			canvas.clipPath(clipPath, Region.Op.INTERSECT);
			
			canvas.translate(0, scrollOffset);
			
			// 0xFFFFFFFF is the default; only then is the colour chosen by percent, for example 90
			// gives red and 85 gives white.
			if(color!= 0xFFFFFFFF){
				paint.setColor(color);
			}else{
				if (percent > 85) {
					paint.setColor(0xFFDF0404);
				} else {
					paint.setColor(0xFFFFFFFF);
				}
			}
			
			paint.setAntiAlias(true);
			int textWidth;
			if(style == 1){
				paint.setTextSize(startPercentTextSize);
				textWidth = (int) paint.measureText(percent + "%", 0, (percent + "%").length());
				// Start style puts the percentage below the title margin, the percent margin and
				// the message height.
				textY = titleMarginTop + percentMarginTop + textHeight - paint.ascent();
			}
			else if(style == 2){
				paint.setTextSize(workingPercentTextSize);
				textWidth = (int) paint.measureText(percent + "%", 0, (percent + "%").length());
				// This local shadows the field, so the field used elsewhere is left unchanged.
				int textHeight = (int) (paint.descent() - paint.ascent());
				// Centres the text vertically: height 200, text height 40 and ascent -32 give
				// (200-40)/2 + 32 = 112.
				textY = (viewHeight - textHeight) / 2 - paint.ascent();
			}
			else if(style == 3){
				paint.setTextSize(finishPercentTextSize);
				textWidth = (int) paint.measureText(percent + "%", 0, (percent + "%").length());
				int textHeight = (int) (paint.descent() - paint.ascent());
				textY = (viewHeight - textHeight) / 2 - paint.ascent();
			}
			else{
				// Any other style keeps the previous textY and text size, and the text starts at
				// the horizontal centre.
				textWidth = 0;
			}
			
			// The glow is cleared right after the percentage so later drawing on the shared paint
			// has no shadow.
			paint.setShadowLayer(14, 0, 0, 0xFF0072FF);
            if(TextUtils.isEmpty(title)){
                canvas.drawText(percent + "%", (viewWidth - textWidth)/2, noProcessTitleMarginTop + textHeight + percentMarginTop - paint.ascent(), paint);
            }
            else{
                canvas.drawText(percent + "%", (viewWidth - textWidth)/2, textY, paint);
            }
			paint.setShadowLayer(0, 0, 0, 0);

			if(finished){
				canvas.save();
				// The finish image sits one view height below the percentage
				canvas.translate(0, viewHeight); 
				int nDrawWidth = finishDrawable.getIntrinsicWidth();
				int nDrawHeight = finishDrawable.getIntrinsicHeight();
				// Centres the drawable at its intrinsic size: a 200x200 view and an 80x60 image
				// give (60, 70, 140, 130).
				Rect finishRect = new Rect((viewWidth - nDrawWidth)/2, (viewHeight - nDrawHeight) / 2 , ( nDrawWidth + viewWidth) / 2, (viewHeight + nDrawHeight) / 2);
				finishDrawable.setBounds(finishRect);
				finishDrawable.draw(canvas);
				
				if(!TextUtils.isEmpty(title)){
					canvas.save();
					
					paint.setAntiAlias(true);
					paint.setTextSize(clipFinishTextSize); 
					int titleWidth = (int) paint.measureText(title, 0, title.length());
					int nTextY = (int)textY;
					paint.setColor(0xFF5AB0FF);
					// Reuses the percentage baseline textY, shifted by the top padding, so the
					// title sits under the image.
					canvas.drawText(title, (viewWidth - titleWidth)/2, nTextY + messagePaddingTop - paint.ascent() , paint);
					canvas.restore();
				}
				
				canvas.restore();
				
				// This call is inside the clip and the scroll, so the box moves with the content.
				drawMessageBox(canvas);
			}
			
			canvas.restore();
			
			// This call is outside the clip and unshifted, and is made whether or not finished is
			// set.
			drawMessageBox(canvas);
		}
		
		/** Draws the title inside a nine-patch box below the percentage (start style only) */
		private void drawMessageBox(Canvas canvas){
			// Only the start style with a non-empty title draws the box.
			if(!TextUtils.isEmpty(title) && style == 1){
				canvas.save();
				paint.setAntiAlias(true);
				paint.setTextSize(messageTextSize);
				int textWidth = (int) paint.measureText(title, 0, title.length());
				int textHeight = (int) (paint.descent() - paint.ascent());
				// FILL stays set on the shared paint for every later draw.
				paint.setStyle(Paint.Style.FILL);
				// Horizontal slack, halved below to centre the box: view 300, text 100 and
				// paddings 10+10 give slack 180, left 90, right 90+120=210.
				int nRecrLeft   = (int)(viewWidth - textWidth - messagePaddingLeft - messagePaddingRight);
				int nRecrTop    = (int)(textY + messageMarginTop);
				// Despite its name this is the box width, added to the left edge below;
				// nRecrBottom is likewise the box height.
				int nRecrRight  = (int)(textWidth + messagePaddingLeft + messagePaddingRight);
				int nRecrBottom = (int)(textHeight + (messagePaddingTop + messagePaddingBottom));
				Rect messageBoxRect = new Rect(nRecrLeft / 2, nRecrTop , nRecrLeft / 2 + nRecrRight, nRecrTop + nRecrBottom);
				backgroundPatch.setBounds(messageBoxRect);
            	backgroundPatch.draw(canvas);
            	paint.setColor(0xFF5AB0FF);
            	canvas.drawText(title, (viewWidth - textWidth)/2, nRecrTop + messagePaddingTop - paint.ascent() , paint);
				canvas.restore();

			}
		}
		
		/** Starts the scrolling finish animation on a background thread */
		public final void runAnimation(){
			// Each call starts a new thread; the animator clears running, so only the first run
			// pauses one second first.
			animationThread = new Thread(new DisplayImageButtonAnimator(this));
			animationThread.start();
		}
}
