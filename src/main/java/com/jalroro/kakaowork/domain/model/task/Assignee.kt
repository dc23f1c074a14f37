/*
 * Pairs a user ID with their task status and an integer time; serializable.
 */
package com.jalroro.kakaowork.domain.model.task

import java.io.Serializable

data class Assignee(
        val userId: Long,
        val status: TaskStatus,
        val updatedTime: Int
) : Serializable
