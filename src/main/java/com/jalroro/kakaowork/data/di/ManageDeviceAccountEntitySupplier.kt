package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Returns the entity read when the service was built, without reading it again.
 */
internal class ManageDeviceAccountEntitySupplier(private val account: AccountEntity) :
    () -> AccountEntity {
    override fun invoke(): AccountEntity {
        return account
    }
}
