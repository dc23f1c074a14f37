package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

private class AgitAccountIdSupplier(
    private val accountId: AccountId,
) : () -> Any? {
    /**
     * Always returns the fixed account id, never null despite the Any? type.
     */
    override fun invoke(): Any = accountId
}
