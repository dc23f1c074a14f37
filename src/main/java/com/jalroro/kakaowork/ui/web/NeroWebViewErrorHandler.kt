/*
 * Adapts an untyped callback to a WebResourceError handler by casting the argument and returning
 * Unit.
 */
package com.jalroro.kakaowork.ui.web

import android.webkit.WebResourceError

class NeroWebViewErrorHandler(
    private val handler: (WebResourceError) -> Unit,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        handler(p1 as WebResourceError)
        return Unit
    }
}
