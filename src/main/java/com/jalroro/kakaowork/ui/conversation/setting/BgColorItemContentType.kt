/*
 * Wraps a per-color content-type lambda so that a list position is looked up with items[index] and
 * its color is passed to the lambda.
 */
package com.jalroro.kakaowork.ui.conversation.setting

fun BgColorItemContentType(items: List<Int>, contentType: (Int) -> Any?): Function1<Int, Any?> =
    fun(index: Int): Any? {
        return contentType(
            items[index]
        )
    }
