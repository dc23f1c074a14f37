package com.kakao.emoticon.util

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.content.res.Resources

/** The device screen as the system reports it. */
object ScreenUtils {
    val orientation: Int
        get() = Resources.getSystem().configuration.orientation

    val width: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    val height: Int
        get() = Resources.getSystem().displayMetrics.heightPixels

    fun isLandscape(): Boolean = orientation == Configuration.ORIENTATION_LANDSCAPE

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getStatusBarHeight(resources: Resources): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
