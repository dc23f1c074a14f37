package com.jalroro.kakaowork.common.util

import android.util.Patterns
import java.util.regex.Pattern

// The web URL pattern that auto-linking in message text uses.
object UrlPattern {
    @JvmField
    val AUTOLINK_WEB_URL: Pattern = Patterns.WEB_URL
}
