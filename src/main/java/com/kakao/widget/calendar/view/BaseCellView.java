package com.kakao.widget.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A day cell of the month calendar (FlexibleCalendarView): its day number, drawn dim outside the
 * shown month, bold for today, on a filled circle when selected, with a dot under it when the day
 * has events.
 */
public class BaseCellView extends AppCompatTextView {

    private static final int SELECTED_COLOR = 0xFF4A6EE0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean selectedDay;
    private boolean hasEvents;

    public BaseCellView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Sets the cell's day and states and redraws it. */
    public void setDay(final int day, final boolean outsideMonth, final boolean today,
                       final boolean selected, final boolean hasEvents) {
        this.selectedDay = selected;
        this.hasEvents = hasEvents;
        setText(String.valueOf(day));
        setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);
        setTextColor(selected ? Color.WHITE : outsideMonth ? Color.LTGRAY : Color.DKGRAY);
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final float cx = getWidth() / 2f;
        final float cy = getHeight() / 2f;
        if (selectedDay) {
            paint.setColor(SELECTED_COLOR);
            canvas.drawCircle(cx, cy, Math.min(cx, cy) * 0.8f, paint);
        }
        super.onDraw(canvas);
        if (hasEvents) {
            paint.setColor(selectedDay ? Color.WHITE : SELECTED_COLOR);
            canvas.drawCircle(cx, getHeight() * 0.82f, Math.max(2f, getWidth() / 24f), paint);
        }
    }
}
