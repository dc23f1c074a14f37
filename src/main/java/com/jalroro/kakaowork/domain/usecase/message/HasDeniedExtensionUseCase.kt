package com.jalroro.kakaowork.domain.usecase.message

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.SpaceRepository

/**
 * True when the account's current space restricts upload extensions and [extension] is not on
 * its allowed list (compared ignoring case).
 */
class HasDeniedExtensionUseCase(private val spaceRepository: SpaceRepository) {
    suspend operator fun invoke(accountId: AccountId, extension: String?): Boolean {
        val property = spaceRepository.getCurrentSpaceAppProperty(accountId)
        return property.enableUploadExtensionRestriction &&
            property.uploadAllowedExtensions.none { it.equals(extension, ignoreCase = true) }
    }
}
