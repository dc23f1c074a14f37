/*
 * Defines the fixed set of actions the pick screen sends to its host: flipping one space, editing
 * search text, leaving, and confirming with the final picked list.
 */
package com.jalroro.kakaowork.ui.main.workboard.joinable_grid_pick

import com.google.common.collect.ImmutableList
import com.jalroro.kakaowork.data.source.remote.model.workboard.SimpleSpaceDto

/**
 * Events raised by the pick screen.
 */
sealed interface JoinableGridPickEvent {
    data class Toggle(val space: SimpleSpaceDto) : JoinableGridPickEvent
    data class QueryChange(val query: String) : JoinableGridPickEvent
    object Back : JoinableGridPickEvent
    data class Confirm(val result:ImmutableList<SimpleSpaceDto>) : JoinableGridPickEvent
}
