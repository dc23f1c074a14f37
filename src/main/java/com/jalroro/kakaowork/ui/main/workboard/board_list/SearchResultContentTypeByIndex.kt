/*
 * Maps a list index to a content type by applying contentType to the board at that index.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto

class SearchResultContentTypeByIndex(private val list: List<BoardDto>, private val contentType: (Any?) -> Any?) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(list[index])
}
