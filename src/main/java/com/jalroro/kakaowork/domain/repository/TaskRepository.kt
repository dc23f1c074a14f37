/*
 * Declares one suspend call that fetches a TaskCount for an AccountId.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.task.TaskCount

interface TaskRepository {
    suspend fun getTaskCount(accountId: AccountId): TaskCount
}
