/*
 * Filter choice of a user, conversation or workboard by id, with a mutable name.
 */
package com.jalroro.kakaowork.domain.model.search

import java.io.Serializable

data class FilterPick(
    val type: Type,
    override val id: Long,
    override var name: String
) : Pick, Serializable {
    enum class Type {
        USER,
        CONVO,
        WORKBOARD
    }
}
