/*
 * Wraps a per-color key lambda so it takes a list position, looking up items[index].
 */
package com.jalroro.kakaowork.ui.conversation.setting

fun BgColorItemKey(items: List<Int>, key: (Int) -> Any): Function1<Int, Any> =
    fun(index: Int): Any = key(items[index])
