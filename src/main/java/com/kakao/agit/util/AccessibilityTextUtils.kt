package com.kakao.agit.util

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import com.jalroro.kakaowork.R
import com.kakao.agit.application.Agit

/** What the workboard tells a screen reader: descriptions of its controls, and moving its focus. */
object AccessibilityTextUtils {
    /** The description a screen reader reads for a button showing [text] ("Details of X button"). */
    @JvmStatic
    fun describe(text: String): String = Agit.globalApplicationContext.getString(R.string.workboard_cd_text_for_button, text)

    /** True while a screen reader (or another accessibility service) is on. */
    @JvmStatic
    fun isEnabled(): Boolean =
        (Agit.globalApplicationContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.isEnabled == true

    /** Moves the screen reader's focus to [view]. */
    @JvmStatic
    fun focusView(view: View) {
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    }
}
