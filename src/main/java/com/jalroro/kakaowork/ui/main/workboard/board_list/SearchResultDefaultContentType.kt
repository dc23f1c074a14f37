/*
 * Content-type function that ignores its item and always returns null.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

object SearchResultDefaultContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Nothing? = null
}
