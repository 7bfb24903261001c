/*
 * Draws a horizontal dashed strip. Dashes in the line color run along the top edge and white
 * dashes sit at mid-height, each four pixels long and eight apart. The color comes from a
 * ColorDrawable background read in the attribute constructor, and it falls back to a grey when it
 * is zero.
 */
package com.garvetor.prepay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

public class BreakPointLineView extends View {
    private Paint     linePaint = new Paint();
    private int       lineColor = 0;

    public BreakPointLineView(Context context) {
	super(context);
    }

    public BreakPointLineView(Context context,
	    AttributeSet attrs) {
	super(context, attrs);

	// Only this constructor reads the background. Views built with the one-argument constructor
	// keep lineColor 0 and get the default grey.
	if (this.getBackground() instanceof ColorDrawable)
	    this.lineColor = ((ColorDrawable) getBackground()).getColor();

    }

    @Override
    protected void onDraw(Canvas canvas) {
	super.onDraw(canvas);
	// Clears the background so only the dashes show; lineColor was already copied out of it.
	setBackground(null);
	if (lineColor == 0)
	    lineColor = 0xffc8c8d0;

	linePaint.setColor(lineColor);

	int width = this.getWidth();
	int halfHeight = this.getHeight() / 2;
	this.linePaint.setStrokeWidth(halfHeight);

	int dashLength = 4;
	// Example: width 100 gives 12, and since 12*4 < 100 it becomes 13 dashes starting at 0, 8,
	// ..., 96.
	int dashCount = width / (dashLength * 2);
	if (dashCount * dashLength < width)
	    dashCount = dashCount + 1;

	// Each dash is one drawLines segment of four floats (x0, y0, x1, y1). The array size matches
	// because dashLength is 4.
	float[] colorDashes = new float[dashCount * dashLength];
	float[] whiteDashes = new float[dashCount * dashLength];
	int index = 0;
	for (int i = 0; (i < dashCount) && (index < colorDashes.length); i++) {
	    float startX = i * dashLength * 2;

	    colorDashes[index] = startX;
	    whiteDashes[index] = colorDashes[index];
	    index += 1;
	    colorDashes[index] = 0.0F;
	    whiteDashes[index] = halfHeight;
	    index += 1;
	    if (i < dashCount - 1) {

		float endX = startX + dashLength;

		colorDashes[index] = endX;
	    } else {

		// The last dash runs to the right edge, so at width 100 it spans 96 to 100.
		colorDashes[index] = width;
	    }
	    whiteDashes[index] = colorDashes[index];
	    index += 1;
	    colorDashes[index] = 0.0F;
	    whiteDashes[index] = halfHeight;
	    index += 1;
	}

	canvas.drawLines(colorDashes, this.linePaint);
	this.linePaint.setColor(Color.WHITE);
	canvas.drawLines(whiteDashes, this.linePaint);
    }

}
