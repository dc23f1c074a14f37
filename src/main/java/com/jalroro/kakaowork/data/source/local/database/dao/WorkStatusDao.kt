/*
 * Declares work-status access by work ID: a Flow of a possibly null entity, a one-shot suspend
 * read, and a batch insert.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import com.jalroro.kakaowork.data.source.local.database.entity.WorkStatusEntity

import kotlinx.coroutines.flow.Flow

abstract class WorkStatusDao {

    abstract fun bindWorkStatus(workId: Long): Flow<WorkStatusEntity?>

    abstract suspend fun getWorkStatus(workId: Long): WorkStatusEntity?

    abstract suspend fun insert(entities: ArrayList<WorkStatusEntity>)
}
