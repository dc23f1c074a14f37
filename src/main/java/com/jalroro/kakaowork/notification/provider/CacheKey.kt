/*
 * Pairs an account id and conversation id into one value-equal key.
 */
package com.jalroro.kakaowork.notification.provider

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

data class CacheKey(val accountId: AccountId, val convoId: Long)
