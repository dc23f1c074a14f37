package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Each call returns the account id fixed at construction.
 */
class FallbackUploadFileV2AccountIdSupplier(
    private val accountId: AccountId
) : () -> Any {
    override fun invoke(): Any = accountId
}
