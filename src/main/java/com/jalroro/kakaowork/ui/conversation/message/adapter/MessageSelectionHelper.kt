/*
 * Bundles the callbacks through which message views read selection state, a mode flag and the
 * selected message ids as StateFlows, and write it back by message id, with value-style equality
 * over those callbacks.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter

import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import kotlinx.coroutines.flow.StateFlow

class MessageSelectionHelper(
    val isSelectionMode: () -> StateFlow<Boolean>,
    val getSelections: () -> StateFlow<Set<Long>>,
    val isEnabled: () -> Boolean,
    val isSelectable: (BaseMessage) -> Boolean,
    val setSelected: (Long, Boolean) -> Unit
) {
    /**
     * Equal only when all five callbacks compare equal; plain lambdas compare by identity, so two
     * helpers built from separate lambdas are never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageSelectionHelper) return false
        return isSelectionMode == other.isSelectionMode &&
            getSelections == other.getSelections &&
            setSelected == other.setSelected &&
            isSelectable == other.isSelectable &&
            isEnabled == other.isEnabled
    }

    /**
     * Combines the same five callbacks in the same order as equals, so equal helpers get equal
     * hash codes.
     */
    override fun hashCode(): Int {
        var result = isSelectionMode.hashCode()
        result = 31 * result + getSelections.hashCode()
        result = 31 * result + setSelected.hashCode()
        result = 31 * result + isSelectable.hashCode()
        result = 31 * result + isEnabled.hashCode()
        return result
    }

    override fun toString(): String =
        "MessageSelectionHelper(isSelectionMode=$isSelectionMode, getSelections=$getSelections" +
            ", setSelected=$setSelected, isSelectable=$isSelectable, isEnabled=$isEnabled)"
}
