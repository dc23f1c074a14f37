/*
 * Forces a calendar cell's height to seven eighths of its width by measuring once normally, then
 * again with an exact height taken from the measured width.
 */
package com.kakao.widget.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

public class DateCellView extends BaseCellView {

    public DateCellView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer arithmetic truncates, so a measured width of 80 px gives an exact height of 70
        // px and 100 px gives 87 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasuredWidth() * 7 / 8, MeasureSpec.EXACTLY));
    }

}
