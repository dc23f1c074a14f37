/*
 * Lists the poll screens; detail, status and result screens each carry a poll id.
 */
package com.jalroro.kakaowork.ui.poll

sealed interface Route {
    object List : Route

    object Create : Route

    data class Detail(
        val pollId: Long,
    ) : Route

    data class Status(
        val pollId: Long,
    ) : Route

    data class Result(
        val pollId: Long,
    ) : Route
}
