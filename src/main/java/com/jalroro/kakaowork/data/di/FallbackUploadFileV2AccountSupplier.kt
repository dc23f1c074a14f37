package com.jalroro.kakaowork.data.di

import androidx.compose.material3.`ButtonKt$$ExternalSyntheticOutline0`
import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Each call returns m applied to the entity held since construction.
 */
class FallbackUploadFileV2AccountSupplier(
    private val account: AccountEntity
) : () -> Any {
    override fun invoke(): Any = `ButtonKt$$ExternalSyntheticOutline0`.m(account)
}
