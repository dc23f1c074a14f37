package com.jalroro.kakaowork.data.source.local.preference.impl

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.ImageQualityType
import kotlinx.coroutines.flow.Flow

/**
 * The image quality each account picked for sending, stored per account through [delegate].
 */
class ImageQualityTypePreference(private val delegate: NeroPrivatePreferenceBase<ImageQualityType>) {
    operator fun get(accountId: AccountId): ImageQualityType = delegate[accountId]

    operator fun set(accountId: AccountId, value: ImageQualityType) {
        delegate[accountId] = value
    }

    fun asFlow(accountId: AccountId): Flow<ImageQualityType> = delegate.asFlow(accountId)
}
