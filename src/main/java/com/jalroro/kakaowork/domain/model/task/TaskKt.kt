/*
 * Hands out one shared Task; its text is var, so changes reach every caller.
 */
@file:JvmName("TaskKt")

package com.jalroro.kakaowork.domain.model.task

private val EMPTY_TASK = Task(
    0L,
    0L,
    0L,
    0L,
    "",
    0,
    emptyList()
)

fun emptyTask() = EMPTY_TASK
