package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Returns the label of the entity given at construction, without reading the database again.
 */
internal class AccountLabelProvider(private val account: AccountEntity) : () -> AccountLabel {
    override fun invoke(): AccountLabel = account.accountLabel
}
