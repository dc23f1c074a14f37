/*
 * Decides whether an account uses the "v2" file upload mode, read from the current space's app
 * property through a lazily obtained repository.
 */
package com.jalroro.kakaowork.data

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import dagger.Lazy
import javax.inject.Inject

class FeatureFlagProvider @Inject constructor(
    val spaceRepository: Lazy<@JvmSuppressWildcards SpaceRepository>,
) {
    suspend fun isV2File(id: AccountId): Boolean {
        // Only an exact, case-sensitive "v2" returns true; any other mode value returns false.
        return spaceRepository.get().getCurrentSpaceAppProperty(id).fileUploadMode == "v2"
    }
}
