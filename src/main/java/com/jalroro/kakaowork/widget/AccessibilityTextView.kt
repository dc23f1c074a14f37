package com.jalroro.kakaowork.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo

import androidx.appcompat.widget.AppCompatTextView

/**
 * [AppCompatTextView] that prevents the text and the hint text from being read
 * in accessibility mode.
 */
internal class AccessibilityTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {
    /**
     * Clearing the text after super keeps the other node data the framework filled in, while
     * screen readers get no text to announce.
     */
    final override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        if (info != null) {
            info.text = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // hintText exists only from API 26 (O); older devices skip this step.
                info.hintText = null
            }
        }
    }
}
