package com.kakao.agit.util

import androidx.appcompat.app.AppCompatActivity

object ActionBarUtils {

    /** Sets the title of the screen's action bar, when it has one. */
    @JvmStatic
    fun setTitle(activity: AppCompatActivity, title: CharSequence?) {
        activity.supportActionBar?.title = title
    }
}
