/*
 * Implements DevToolProvider with a lazily resolved AccountRepository and a main-thread coroutine
 * scope; its nested interceptor passes each request to the chain as is and returns that response.
 */
package com.jalroro.kakaowork.data.tool

import com.jalroro.kakaowork.data.di.provider.DevToolProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import dagger.Lazy
import kotlinx.coroutines.MainScope
import okhttp3.Interceptor
import okhttp3.Response

class DevToolProviderImpl(
    val accountRepository: Lazy<AccountRepository>
) : DevToolProvider {
    private val mainScope = MainScope()

    class KepHttpLoggingInterceptor(logAll: Boolean) : Interceptor {
        private val blackList = setOf<String>()

        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(chain.request())
        }
    }
}
