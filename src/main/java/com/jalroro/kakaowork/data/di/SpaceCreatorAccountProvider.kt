package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Converts the stored entity again each time it is invoked.
 */
internal class SpaceCreatorAccountProvider(
    private val account: AccountEntity
) : () -> Any?{

    override fun invoke(): Any = this.account.fromAccountEntity()
}
