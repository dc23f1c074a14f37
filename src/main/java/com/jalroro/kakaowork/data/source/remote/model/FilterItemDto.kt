/*
 * Contract for DTOs that turn into one SearchItem subtype; because T is out, a FilterItemDto<Sub>
 * can be used as a FilterItemDto<SearchItem>.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.jalroro.kakaowork.domain.model.search.SearchItem

interface FilterItemDto<out T : SearchItem> {
    fun toSearchItem(): T
}
