package com.kakao.agit.util

import com.kakao.agit.application.Agit
import java.io.File

/**
 * The workboard's files on the phone: its temporary files (edited pictures, crops) in the app's cache.
 */
class AppStorage private constructor() {
    companion object {
        private val INSTANCE = AppStorage()

        @JvmStatic
        fun getInstance(): AppStorage = INSTANCE
    }

    fun getTempDirectory(): File = File(Agit.globalApplicationContext.cacheDir, "workboard_temp").apply { mkdirs() }
}
