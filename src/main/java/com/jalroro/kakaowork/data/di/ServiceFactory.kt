/*
 * Contract for turning an account id into that account's service instance.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

interface ServiceFactory<T> {
  fun create(accountId: AccountId): T
}
