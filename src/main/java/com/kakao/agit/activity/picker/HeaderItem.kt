package com.kakao.agit.activity.picker

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The row over GroupPickerActivity's boards: the screen's title, naming where the picked boards go. */
class HeaderItem(private val activity: Activity) {
    fun onCreateView(parent: ViewGroup): View = TextView(parent.context).apply {
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        text = activity.title
    }
}
