package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

internal class AccountIdSupplier(
    val accountId: AccountId,
) : () -> Any? {
    /**
     * Hands E3Converter the fixed account id; never returns null.
     */
    override fun invoke(): Any {
        return accountId
    }
}
