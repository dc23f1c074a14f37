/*
 * Shows a colour as a tinted oval image instead of a plain background: setBackgroundColor loads
 * the oval swatch drawable, wraps it with the colour in a ColorStateDrawable, and sets that as the
 * badge's image.
 */
package com.kakao.widget.colorpicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.QuickContactBadge;

import com.jalroro.kakaowork.R;

import app.common.widget.colorpicker.ColorStateDrawable;

public class ScheduleColorOval extends QuickContactBadge {
    public ScheduleColorOval(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The drawable is loaded again on every call, and the image is replaced, not the view's
        // background.
        Drawable oval = getContext().getResources().getDrawable(R.drawable.workboard_color_picker_swatch);
        Drawable colors[] = {oval};
        ColorStateDrawable drawable = new ColorStateDrawable(colors, color);
        setImageDrawable(drawable);
    }
}
