/*
 * Sizes an ImageView to its drawable's aspect ratio: the height comes from the measure spec and
 * the width is derived from it. Without a drawable, normal ImageView measuring applies.
 */
package com.selrilix.nameacademy.ui.widget.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView{

	public AspectRatioImageView(Context context) {
		super(context);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		if (d != null) {
			int height = MeasureSpec.getSize(heightMeasureSpec);
			// Example: a height of 90 with a 40x30 drawable gives ceil(90*40/30)=120. The width
			// spec is not consulted in this branch.
			int width = (int) Math.ceil((float) height * d.getIntrinsicWidth() / d.getIntrinsicHeight());
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
