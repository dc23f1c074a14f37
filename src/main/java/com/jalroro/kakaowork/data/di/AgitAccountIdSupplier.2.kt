package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Always returns the id given at construction, never null.
 */
internal class AgitAccountIdSupplier(
    private val accountId: AccountId
) : () -> AccountId? {
    override fun invoke(): AccountId? = accountId
}
