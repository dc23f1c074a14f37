/*
 * Uploads the account's emergency keys when validateEmergencyKey accepts the account or the level
 * is V2_LEVEL1. Validation runs first even at that level.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level

class UploadEmergencyJob(
    private val repository: E3V2RepositoryImpl,
    private val account: AccountEntity,
    private val level: E3Level,
) {
    suspend operator fun invoke() {
        if (repository.validateEmergencyKey(account) || level == E3Level.V2_LEVEL1) {
            repository.uploadEmergencyKeys(account.id)
        }
    }
}
