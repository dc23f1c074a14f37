/*
 * A ViewPager that puts 30dp between pages, refuses swipe moves while flipping is off or more than
 * one finger is down, and performs its own click when a touch is released near where it was
 * pressed.
 */
package com.kakao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ImageGalleryViewPager extends ViewPager {
    /**
     * Read on every move event; when false, moves are neither intercepted nor handled here, so
     * pages stay put.
     */
    public boolean flipEnabled = true;
    public float[] touchDownPoint = {0, 0};

    public ImageGalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        float dp = 30f;
        // Converts 30dp to pixels; at density 2.0 this gives a 60 pixel margin.
        float pixels = (dp * displayMetrics.density);
        setPageMargin((int) pixels);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE && (ev.getPointerCount() > 1 || !flipEnabled)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && (event.getPointerCount() > 1 || !flipEnabled)) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownPoint[0] = event.getX();
            touchDownPoint[1] = event.getY();
        }

        // A release close to the press point counts as a tap
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int tapAreaMaxValue = 10;
            // Worked example: press at (100, 200), release at (109, 195) gives offsets 9 and 5,
            // both under 10 pixels, so a click fires; an offset of exactly 10 does not.
            int touchUpX = (int) Math.abs(event.getX() - touchDownPoint[0]);
            int touchUpY = (int) Math.abs(event.getY() - touchDownPoint[1]);
            if (touchUpX < tapAreaMaxValue && touchUpY < tapAreaMaxValue) {
                callOnClick();
            }
        }

        // The event still reaches the pager after the click, so its own touch handling also runs.
        return super.onTouchEvent(event);
    }

    public void setFlipEnabled(boolean flipEnabled) {
        this.flipEnabled = flipEnabled;
    }
}
