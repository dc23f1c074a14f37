/*
 * Accepts a String argument, failing on anything else, and returns Unit.
 */
package com.jalroro.kakaowork.ui.web

class NeroWebViewStringListener : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        p1 as String
        return Unit
    }
}
