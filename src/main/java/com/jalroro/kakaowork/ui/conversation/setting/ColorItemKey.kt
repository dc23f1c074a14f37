/*
 * Lazy-list key function that returns its argument as an Int and throws for any other type.
 */
package com.jalroro.kakaowork.ui.conversation.setting

class ColorItemKey() : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any {
        return p1 as Int
    }
}
