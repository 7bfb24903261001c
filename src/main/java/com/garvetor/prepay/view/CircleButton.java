/*
 * Image button that draws a translucent ring around its image; pressing animates the ring outward
 * by pressedRingWidth and releasing shrinks it back. An ObjectAnimator drives the
 * "animationProgress" property by calling setAnimationProgress, which stores the radius offset and
 * invalidates. onDraw then paints the ring at innerRadius plus that offset, with the ring geometry
 * taken from the drawable's intrinsic size in onSizeChanged. After showPressed sets the pressed
 * flag, setPressed ignores touches and the grow animation repeats forever.
 */
package com.garvetor.prepay.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.garvetor.prepay.R;

public class CircleButton extends ImageView {

    /** View components */
    private Paint fillPaint;
    private Paint strokePaint;

    
    /** Circle properties */
    private int color = Color.BLACK;
    private int pressedColor;
    private int pressedRingWidth;

    
    /** Animation properties */
    private float animationProgress;
    private ObjectAnimator animator;

    /** View states */
    private boolean pressed;

    /** Default constructor */
    public CircleButton(Context context) {
        super(context);
        init(context, null);
    }
    
    /** Second constructor */
    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    
    /** Third constructor */
    public CircleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Adds the difference to each RGB channel, capping at 255 and keeping alpha. For example,
     * 0xFF202020 with 10 becomes 0xFF2A2A2A.
     */
    private int adjustBrightness(int color, int brightnessDifference) {
        return Color.argb(Math.min(255, Color.alpha(color)),
        				  Math.min(255, Color.red(color) + brightnessDifference),
        				  Math.min(255, Color.green(color) + brightnessDifference),
        				  Math.min(255, Color.blue(color) + brightnessDifference));
    }

    /**
     * Must run before setColor, since it creates both paints; every constructor calls it right
     * after super.
     */
    private void init(Context context, AttributeSet attrs) {
    	
        // Make focusable and clickable, set scale type
        setFocusable(true);
        setScaleType(ScaleType.CENTER_INSIDE);
        setClickable(true);

        // Create paint instances
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Set default properties
        pressedRingWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        int longAnimTime = getResources().getInteger(android.R.integer.config_longAnimTime);

        // Check for custom properties
        int color = Color.BLACK;
        // Without attributes the duration stays 0, so animations jump straight to their end value.
        // The system long animation time is only the default for the XML attribute.
        int duration = 0;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleButton);
            color = ta.getColor(R.styleable.CircleButton_cb_color, Color.BLACK);
            pressedRingWidth = (int) ta.getDimension(R.styleable.CircleButton_cb_pressedRingWidth, pressedRingWidth);
            duration = ta.getInt(R.styleable.CircleButton_cb_duration, longAnimTime);
            ta.recycle();
        }
        
        // Set color of fill and stroke paints
        setColor(color);
        
        // Set width of the pressed ring
        strokePaint.setStrokeWidth(pressedRingWidth);
        
        // Create an object animator to animate the ring growth
        animator = ObjectAnimator.ofFloat(CircleButton.this, "animationProgress", 0, 0);
        animator.setDuration(duration);
        
        // Initialize pressed state to false
        pressed = false;
    }
    
    /**
     * Animates button to release state.
     */
    private void animateRelease() {
    	// Always starts from the full ring width, even if a press animation was still in progress.
    	animator.setFloatValues(pressedRingWidth, 0);
    	animator.start();
    }
    
    /**
     * Animates button to pressed state.
     */
    private void animatePress() {
    	// Starts from the current offset, so pressing during a release continues from where the
    	// ring is.
    	animator.setFloatValues(animationProgress, pressedRingWidth);
    	animator.start();
    }
    

    /**
     * Switches the button permanently to the pressed state and starts the
     * ring pulsing; later press changes are ignored.
     */
    public void showPressed() {
    	if (!pressed) {
            if (fillPaint != null) {
                fillPaint.setColor(pressedColor);
            }
            
            pressed = true;
            // With infinite repeats the ring keeps growing from its starting offset to
            // pressedRingWidth and then restarting.
            animator.setRepeatCount(ObjectAnimator.INFINITE);
        	animatePress();
    	}
    }
    
    /**
     * Get the current animation progress (pressed ring width).
     */
    public float getAnimationProgress() {
    	return animationProgress;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so the image sits on top. With a 96 px drawable and an 8 px
        // ring width, the stroke centre moves from radius 40 to 48.
        canvas.drawCircle(centerX, centerY, innerRadius+animationProgress, strokePaint);
    	super.onDraw(canvas);
    }
    
    /** Margin/center bounds */
    private int radius;   // big radius
    private int centerX;
    private int centerY;
    private int innerRadius;

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        
        // Get x/y of center
        centerX = width / 2;
        centerY = height / 2;
        
        // Get radius from image view
        Drawable d = getDrawable();
        // Needs a drawable set before layout; the ring follows the drawable's intrinsic size, not
        // the view size.
        radius = Math.min(d.getIntrinsicWidth(), d.getIntrinsicHeight()) / 2;
        
        innerRadius = radius - pressedRingWidth;
    }

    public void setAnimationProgress(float progress) {
    	this.animationProgress = progress;
    	invalidate();
    }
    
    /**
     * Set the main color for this element
     * @param color The new color
     */
    public void setColor(int color) {
    	this.color = color;
    	
    	// Recompute pressed color
        pressedColor = adjustBrightness(color, 10);
        
        // Set new color
        fillPaint.setColor(this.color);
        strokePaint.setColor(this.color);
        // Applied after setColor, which replaces the alpha, so the ring stays translucent whatever
        // alpha the color had.
        strokePaint.setAlpha(75);
        
        // Invalidate for redraw
        invalidate();
    }

    /**
     * Animate the button press.
     */
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // this.pressed is the lock set by showPressed, while the parameter is the touch state.
        // Once the lock is set, neither the paint nor the animation changes.
        if (!this.pressed) {
	        // Guards against calls that arrive before init has created the paints.
	        if (fillPaint != null) {
	            fillPaint.setColor(pressed ? pressedColor : color);
	        }
	        
	        if(pressed) {
	        	animatePress();
	        } else {
	        	animateRelease();
	        }
        }
    }

}
