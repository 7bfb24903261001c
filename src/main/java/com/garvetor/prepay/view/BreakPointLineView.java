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

    public BreakPointLineView(Context paramContext) {
	super(paramContext);
    }

    public BreakPointLineView(Context paramContext,
	    AttributeSet paramAttributeSet) {
	super(paramContext, paramAttributeSet);

	if (this.getBackground() instanceof ColorDrawable)
	    this.lineColor = ((ColorDrawable) getBackground()).getColor();

    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
	super.onDraw(paramCanvas);
	setBackground(null);
	if (lineColor == 0)
	    lineColor = 0xffc8c8d0;

	linePaint.setColor(lineColor);

	int width = this.getWidth();
	int halfHeight = this.getHeight() / 2;
	this.linePaint.setStrokeWidth(halfHeight);

	int n = 4;
	int num = width / (n * 2);
	if (num * n < width)
	    num = num + 1;

	float[] arrayOfFloat1 = new float[num * n];
	float[] arrayOfFloat2 = new float[num * n];
	int l = 0;
	for (int i = 0; (i < num) && (l < arrayOfFloat1.length); i++) {
	    float f1 = i * n * 2;

	    arrayOfFloat1[l] = f1;
	    arrayOfFloat2[l] = arrayOfFloat1[l];
	    l += 1;
	    arrayOfFloat1[l] = 0.0F;
	    arrayOfFloat2[l] = halfHeight;
	    l += 1;
	    if (i < num - 1) {

		float f2 = f1 + n;

		arrayOfFloat1[l] = f2;
	    } else {

		arrayOfFloat1[l] = width;
	    }
	    arrayOfFloat2[l] = arrayOfFloat1[l];
	    l += 1;
	    arrayOfFloat1[l] = 0.0F;
	    arrayOfFloat2[l] = halfHeight;
	    l += 1;
	}

	paramCanvas.drawLines(arrayOfFloat1, this.linePaint);
	this.linePaint.setColor(Color.WHITE);
	paramCanvas.drawLines(arrayOfFloat2, this.linePaint);
    }

}
