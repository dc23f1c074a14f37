package com.jalroro.kakaowork.router

import android.content.Context
import android.content.Intent
import android.net.Uri

object IntentUtil {
    /** Opens this app's page in the store, so the user can update it. */
    fun startPlayStore(context: Context) {
        val uri = Uri.parse("market://details?id=${context.packageName}")
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
