package com.jalroro.kakaowork.router

import android.content.Intent

/** Intents the app starts for a result. */
object Intents {
    /** Lets the user choose any openable file. */
    val PICK_FILE: Intent
        get() = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
}
