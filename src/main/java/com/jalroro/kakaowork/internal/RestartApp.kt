package com.jalroro.kakaowork.internal

import android.app.Activity
import com.jakewharton.processphoenix.ProcessPhoenix

/** Starts the app again from its launcher in a new process; nothing of the current task stays. */
fun Activity.restartApp() = ProcessPhoenix.triggerRebirth(this)
