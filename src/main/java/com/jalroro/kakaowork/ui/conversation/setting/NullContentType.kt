/*
 * A shared function that ignores its argument and always returns null.
 */
package com.jalroro.kakaowork.ui.conversation.setting

val NullContentType: Function1<Any?, Any?> =
    object : Function1<Any?, Any?> {
        override fun invoke(it: Any?): Any? = null
    }
