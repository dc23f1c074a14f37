/*
 * Builds RTSpaceService instances as JDK dynamic proxies bound to one account. Each interface call
 * goes to an RTSpaceServiceHandler holding that accountId, which forwards it to the space channel
 * of the account's socket.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTSpaceService
import com.jalroro.kakaowork.domain.repository.AccountRepository
import dagger.Lazy
import java.lang.reflect.Proxy

/**
 * [RTSpaceService]의 인스턴스를 생성하는 ServiceFactory 구현체
 */
internal class RTSpaceServiceFactory(
    private val connector: RTConnector,
    private val lazyAccountRepository: Lazy<AccountRepository>
) : ServiceFactory<RTSpaceService> {

    /**
     * 요청한 accountId 에 해당하는 [RTSpaceService]의 인스턴스를 생성하여 반환한다.
     *
     * @param [accountId] 생성할 RTSpaceService 의 AccountId
     */
    override fun create(accountId: AccountId): RTSpaceService {
        // Each create call makes a new handler and a new proxy, with nothing cached here, and the
        // account repository is only resolved from Lazy when a handler needs it.
        return Proxy.newProxyInstance(
            RTSpaceService::class.java.classLoader,
            arrayOf(RTSpaceService::class.java),
            RTSpaceServiceHandler(connector, accountId, lazyAccountRepository)
        ) as RTSpaceService
    }
}
