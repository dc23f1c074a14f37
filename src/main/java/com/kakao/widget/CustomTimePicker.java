/*
 * A TimePicker whose minute wheel moves in steps of minuteStep. The wheel holds indices 0 to
 * 60/minuteStep - 1 shown as index times step, and getDisplayedMinute and setCurrentMinute convert
 * between indices and minutes. On attach it finds the internal minute and amPm pickers by
 * reflection on the platform's internal id class and NumberPicker's private input field. Any
 * failure is logged and leaves the stock picker.
 */
package com.kakao.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import shared.work.core.StyleableAttrs;
import shared.work.core.locale.LocaleManager;
import com.kakao.agit.AppLog;

import java.lang.reflect.Field;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomTimePicker extends TimePicker {
    public int minuteStep = 1;

    public CustomTimePicker(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomTimePicker, 0, 0);
        this.minuteStep = a.getInt(0, this.minuteStep);
        // At least 1, so the divisions below never divide by zero.
        this.minuteStep = Math.max(this.minuteStep, 1);
        a.recycle();
    }

    public Integer getDisplayedMinute() {
        // Converts the stored wheel index back to minutes, for example index 2 with step 15 gives
        // 30.
        return getCurrentMinute() * minuteStep;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            Class<?> idClass = Class.forName("com.android.internal.R$id");

            List<String> minuteDisplayedValues = new ArrayList();

            Field field = idClass.getField("minute");

            NumberPicker minute = (NumberPicker)findViewById(field.getInt(null));
            minute.setMinValue(0);
            // Example: step 15 gives max index 3 and labels 00, 15, 30, 45.
            minute.setMaxValue((60 / minuteStep) - 1);
            for (int i = 0; i < 60; i += minuteStep) {
                // Labels use the device locale when enabled, otherwise US digits.
                minuteDisplayedValues.add(String.format(LocaleManager.getInstance().isDeviceLocaleEnabled() ? Locale.getDefault() : Locale.US, "%02d", i));
            }
            minute.setDisplayedValues(minuteDisplayedValues.toArray(new String[minuteDisplayedValues.size()]));
            Field mInputField = NumberPicker.class.getDeclaredField("mInputText");
            mInputField.setAccessible(true);
            EditText mInputText = (EditText) mInputField.get(minute);
            // The wheel's text field accepts numeric input.
            mInputText.setRawInputType(InputType.TYPE_CLASS_NUMBER);

            field = idClass.getField("amPm");
            View amPm = findViewById(field.getInt(null));
            // The amPm view is changed only when it is a NumberPicker; blocking descendant focus
            // keeps its text field from taking focus.
            if (amPm instanceof NumberPicker) {
                ((NumberPicker) amPm).setMinValue(0);
                ((NumberPicker) amPm).setMaxValue(1);
                String[] amPmValues = new DateFormatSymbols(LocaleManager.getInstance().isDeviceLocaleEnabled() ? Locale.getDefault() : Locale.US).getAmPmStrings();
                ((NumberPicker) amPm).setDisplayedValues(amPmValues);
                ((NumberPicker) amPm).setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            }
        }
        catch (Exception e) {
            AppLog.error(e);
        }
        catch (Error e) {
            // Errors are logged as well, so neither kind escapes onAttachedToWindow.
            AppLog.error(e);
        }
    }

    @Override
    public void setCurrentMinute(Integer currentMinute) {
        // Integer division rounds down to a step: with step 15, minute 40 selects index 2, shown
        // as 30.
        super.setCurrentMinute(minuteStep != 0 ? currentMinute / minuteStep : currentMinute);
    }

}
