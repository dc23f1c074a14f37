package com.kakao.agit.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The intent that opens a workboard link: a view of the URI, which the phone hands to the app that takes it.
 */
object UriIntentFactory {
    @JvmStatic
    fun create(context: Context, uri: Uri): Intent = Intent(Intent.ACTION_VIEW, uri)
}
