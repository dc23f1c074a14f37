/*
 * Builds per-account OkHttp clients for file uploads: each create call starts from a fresh
 * OkHttpClient builder, adds the shared header interceptor, an auth header interceptor made for
 * the given account and a logging interceptor, then sets the timeouts.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.di.provider.DevToolProvider
import com.jalroro.kakaowork.data.source.remote.interceptor.NeroAuthHeaderInterceptor
import com.jalroro.kakaowork.data.source.remote.interceptor.NeroHeaderInterceptor
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.tool.DevToolProviderImpl
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class FileUploadClientFactory(
    private val headerInterceptor: NeroHeaderInterceptor,
    private val authHeaderInterceptorFactory: NeroAuthHeaderInterceptor.Factory,
    private val devToolProvider: DevToolProvider,
) : OkHttpClientFactory {

    override fun create(accountId: AccountId): OkHttpClient {
        return OkHttpClient().newBuilder()
            .addInterceptor(headerInterceptor)
            .addInterceptor(
                authHeaderInterceptorFactory.create(accountId)
            )
            .addInterceptor(DevToolProviderImpl.KepHttpLoggingInterceptor(true))
            .writeTimeout(15, TimeUnit.SECONDS)
            // 0 disables the read timeout
            .readTimeout(0, TimeUnit.SECONDS)
            .build()
    }
}
