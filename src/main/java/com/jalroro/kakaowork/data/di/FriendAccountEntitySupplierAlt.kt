package com.jalroro.kakaowork.data.di

import androidx.compose.material3.`ButtonKt$$ExternalSyntheticOutline0`
import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Result is computed from the captured entity each time E3Converter asks.
 */
class FriendAccountEntitySupplierAlt(private val account: AccountEntity) : () -> Any? {
    override fun invoke(): Any? = `ButtonKt$$ExternalSyntheticOutline0`.m(account)
}
