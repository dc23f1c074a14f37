package com.kakao.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image editor's filter toggle: an image button that keeps a checked state (setChecked,
 * isChecked, toggle) and shows it through its drawable's checked state, as Material's checkable
 * image button does.
 */
public class CheckableImageButton extends com.google.android.material.internal.CheckableImageButton {
    public CheckableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
