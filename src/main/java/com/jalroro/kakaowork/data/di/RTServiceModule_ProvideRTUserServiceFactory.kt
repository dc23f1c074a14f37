/*
 * Exposes a static entry point that builds the ServiceFactory for RTUserService by passing the
 * connector and a Lazy AccountRepository straight to RTServiceModule.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.domain.repository.AccountRepository
import dagger.Lazy
import dagger.internal.Provider

abstract class RTServiceModule_ProvideRTUserServiceFactory : Provider<ServiceFactory<RTUserService>> {

    companion object {

        @JvmStatic
        fun provideRTUserService(connector: RTConnector, lazyAccountRepository: Lazy<AccountRepository>): ServiceFactory<RTUserService> {
            // The repository stays wrapped in Lazy when handed on, and this method adds no logic
            // of its own.
            return RTServiceModule.provideRTUserService(connector, lazyAccountRepository)
        }
    }
}
