/*
 * Declares user work status access: a per-user stream whose flag says whether loading is needed, a
 * nullable one-shot read, setting one's own status, and a batch sync by user ids.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusDto
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusRequest
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusResponse
import kotlinx.coroutines.flow.Flow

interface WorkStatusRepository {
    fun observeWorkStatus(userId: Long, isLoadNeeded: Boolean): Flow<WorkStatusDto?>

    suspend fun setMyWorkStatus(request: WorkStatusRequest): WorkStatusResponse

    suspend fun getWorkStatus(userId: Long): WorkStatusDto?

    suspend fun syncWorkStatus(userIds: List<Long>)
}
