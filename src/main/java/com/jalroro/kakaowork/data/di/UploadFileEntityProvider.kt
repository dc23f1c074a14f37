package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

class UploadFileEntityProvider(private val account: AccountEntity) : () -> String {
    /**
     * Calls toString on each invoke, not once at construction.
     */
    override fun invoke(): String = account.toString()
}
