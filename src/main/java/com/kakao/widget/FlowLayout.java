/*
 * Places visible children left to right and wraps to a new row when a child would pass the width,
 * with a 10-pixel gap after each. onMeasure computes rowHeight, the tallest child plus 10, which
 * every row uses and onLayout reads, so layout relies on a prior measure. With collapseOverflow,
 * read from styleable index 2, the height is one row. Layout then turns the first child that
 * leaves too little room into a "+N" counter and stops.
 */
package com.kakao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalroro.kakaowork.R;

public class FlowLayout extends ViewGroup {
	public boolean collapseOverflow = false;

	/**
	 * Shared row pitch set by onMeasure.
	 */
	public int rowHeight;

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(!isInEditMode() && attrs != null){
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FlowLayout);
			if(a.hasValue(2)){
				this.collapseOverflow = a.getBoolean(2, false);
			}
			a.recycle();
		}

	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		final int width = r - l;
		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();

		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				final int childw = child.getMeasuredWidth();
				final int childh = child.getMeasuredHeight();

				// When the rest does not fit, this child shows the count of remaining children instead.
				if (this.collapseOverflow && i != getChildCount() - 1) {
					// Example: child height 40 gives threshold 60; with width 500, xpos 420 and
					// childw 50, only 30 pixels remain, so this child becomes the counter.
					int threshold = (int) (childh * 1.5);
					int remain = getChildCount() - i;
					if (width - xpos - childw < threshold) {
						TextView textView = (TextView)child.findViewById(R.id.btnAttendee);
						if (null != textView) {
							// N counts this child and every later one, GONE children included,
							// capped at 99.
							textView.setText("  +" + (remain > 99 ? 99 : remain) + "  ");
						}
						child.measure(MeasureSpec.makeMeasureSpec(threshold, MeasureSpec.UNSPECIFIED),
							MeasureSpec.makeMeasureSpec(childh, MeasureSpec.AT_MOST));
						child.layout(xpos, ypos, xpos + threshold, ypos + childh);
						return;

					}
				}

				// Rows advance by the shared rowHeight, not by this child's own height.
				if (xpos + childw > width) {
					xpos = getPaddingLeft();
					ypos += rowHeight;
				}

				child.layout(xpos, ypos, xpos + childw, ypos + childh);
				xpos += childw + 10;
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		final int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		final int count = getChildCount();
		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();

		int childHeightMeasureSpec;
		// Under AT_MOST children may be as tall as the available height; otherwise their height is
		// unbounded.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
		} else {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		// Reset before the pass so it holds the tallest child of this measure only.
		rowHeight = 0;
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
					childHeightMeasureSpec);
				final int childw = child.getMeasuredWidth();
				rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + 10);

				if (xpos + childw > width) {
					xpos = getPaddingLeft();
					ypos += rowHeight;
				}

				xpos += childw + 10;
			}
		}
		int measuredHeight;
		// Collapsed layouts report one row's height without the extra 5 pixels.
		if (collapseOverflow) {
			measuredHeight = rowHeight;
		} else {
			if (MeasureSpec.getMode(heightMeasureSpec) ==
				MeasureSpec.UNSPECIFIED) {
				measuredHeight = ypos + rowHeight;
			} else if (MeasureSpec.getMode(heightMeasureSpec) ==
				MeasureSpec.AT_MOST) {
				if (ypos + rowHeight < height) {
					measuredHeight = ypos + rowHeight;
				} else {
					measuredHeight = height;
				}
			} else {
				measuredHeight = height;
			}
			// Five extra pixels are added below the content or the given height.
			measuredHeight += 5;
		}
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight);
	}
}
