/*
 * Toast messages are resolved against an activity when shown, and ToastWithResource looks up its
 * string resource through getMessage.
 */
package com.jalroro.kakaowork.ui.main.conversation

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

sealed class ToastItem {
    data class ToastWithResource(@StringRes val res: Int) : ToastItem() {
        override fun getMessage(activity: FragmentActivity): String {
            return activity.getString(res)
        }
    }

    abstract fun getMessage(activity: FragmentActivity): String
}
