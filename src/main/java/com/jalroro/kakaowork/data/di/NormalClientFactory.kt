/*
 * Builds the general-purpose OkHttp client for an account: create wires in an authenticator and an
 * auth header interceptor made for that account, plus the shared header, account-check and logging
 * interceptors, and leaves OkHttp's default timeouts in place.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.di.provider.DevToolProvider
import com.jalroro.kakaowork.data.source.remote.interceptor.NeroAuthHeaderInterceptor
import com.jalroro.kakaowork.data.source.remote.interceptor.NeroAuthenticator
import com.jalroro.kakaowork.data.source.remote.interceptor.NeroCheckAccountInterceptor
import com.jalroro.kakaowork.data.source.remote.interceptor.NeroHeaderInterceptor
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.tool.DevToolProviderImpl
import okhttp3.OkHttpClient

class NormalClientFactory(
    private val authenticatorFactory: NeroAuthenticator.Factory,
    private val headerInterceptor: NeroHeaderInterceptor,
    private val authHeaderInterceptorFactory: NeroAuthHeaderInterceptor.Factory,
    private val checkAccountInterceptor: NeroCheckAccountInterceptor,
    private val devToolProvider: DevToolProvider,
) : OkHttpClientFactory {

    override fun create(accountSpaceId: AccountId): OkHttpClient {
        return OkHttpClient().newBuilder()
            .authenticator(authenticatorFactory.create(accountSpaceId))
            .addInterceptor(headerInterceptor)
            .addInterceptor(
                authHeaderInterceptorFactory.create(accountSpaceId)
            )
            .addInterceptor(checkAccountInterceptor)
            .addInterceptor(DevToolProviderImpl.KepHttpLoggingInterceptor(false))
            .build()
    }
}
