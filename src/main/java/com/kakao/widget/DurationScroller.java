/*
 * A Scroller whose startScroll uses the duration given through setDuration and ignores the
 * caller's, so a fixed scroll time can be set.
 */
package com.kakao.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.kakao.agit.model.KeepClassFromProguard;

public class DurationScroller extends Scroller implements KeepClassFromProguard {

    private double mScrollFactor = 1.0;
    /**
     * Stays 0 until setDuration is called, and every scroll uses it.
     */
    private int duration;


    public void setDuration(int t) {
        duration = t;
    }

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @SuppressLint("NewApi") 
    public DurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }


    // The requested duration is ignored in favour of the one set through setDuration.
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
