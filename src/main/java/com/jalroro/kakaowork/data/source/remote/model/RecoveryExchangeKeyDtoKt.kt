/*
 * Maps a RecoveryExchangeKeyDto to the domain RecoveryExchangeKey, passing its userId and
 * exchangeKey through as they are.
 */
@file:JvmName("RecoveryExchangeKeyDtoKt")

package com.jalroro.kakaowork.data.source.remote.model

import com.jalroro.kakaowork.domain.model.e3.RecoveryExchangeKey

fun RecoveryExchangeKeyDto.toRecoveryExchangeKey() = RecoveryExchangeKey(
    userId = userId,
    exchangeKey = exchangeKey
)
