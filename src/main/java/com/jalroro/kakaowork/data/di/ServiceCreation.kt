package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import retrofit2.Retrofit

/**
 * Finishes a service's Retrofit builder with the account's own OkHttp client (its authenticator
 * and header interceptors are bound to accountId) and creates the service interface on it.
 */
fun <T> Retrofit.Builder.createService(clientFactory: OkHttpClientFactory, accountId: AccountId, service: Class<T>): T =
    client(clientFactory.create(accountId)).build().create(service)
