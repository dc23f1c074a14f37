/*
 * Holds two integer tallies, one for open and one for close.
 */
package com.jalroro.kakaowork.domain.model.task

data class TaskCount(
        val open: Int,
        val close: Int
)
