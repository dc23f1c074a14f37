package com.kakao.agit.util

import android.widget.Toast
import com.kakao.agit.application.Agit

object ToastUtils {

    /** Shows text over whatever screen is shown, with the application's context; duration as Toast's. */
    @JvmStatic
    fun show(text: String?, duration: Int) {
        Toast.makeText(Agit.globalApplicationContext, text, duration).show()
    }
}
