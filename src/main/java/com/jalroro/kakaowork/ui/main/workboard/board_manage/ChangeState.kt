/*
 * Holds the added and removed spaces plus a change flag. Two instances are equal when all three
 * fields are equal, and the lists compare element by element, in order.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import com.jalroro.kakaowork.data.source.remote.model.workboard.SimpleSpaceDto

class ChangeState(
    val added: List<SimpleSpaceDto>,
    val removed: List<SimpleSpaceDto>,
    val isChange: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangeState) return false
        if (isChange != other.isChange) return false
        if (added != other.added) return false
        if (removed != other.removed) return false
        return true
    }

    override fun hashCode(): Int {
        // E.g. true with two empty lists gives 1231*31+1 = 38162, then 38162*31+1 = 1183023.
        var result = isChange.hashCode()
        result = result * 31 + added.hashCode()
        result = result * 31 + removed.hashCode()
        return result
    }

    override fun toString(): String =
        "ChangeState(isChange=$isChange, added=$added, removed=$removed)"
}
