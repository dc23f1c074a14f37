/*
 * Builds RTUserService instances as JDK dynamic proxies bound to one account. Each interface call
 * goes to an RTUserServiceHandler holding that accountId, which forwards it to the user channel of
 * the account's socket.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.domain.repository.AccountRepository
import dagger.Lazy
import java.lang.reflect.Proxy

/**
 * [RTUserService]의 인스턴스를 생성하는 ServiceFactory 구현체
 */
internal class RTUserServiceFactory(
    private val connector: RTConnector,
    private val lazyAccountRepository: Lazy<AccountRepository>
) : ServiceFactory<RTUserService> {

    /**
     * 요청한 accountId 에 해당하는 [RTUserService]의 인스턴스를 생성하여 반환한다.
     *
     * @param [accountId] 생성할 RTUserService 의 AccountId
     */
    override fun create(accountId: AccountId): RTUserService {
        // Each create call makes a new handler and a new proxy, with nothing cached here, and the
        // account repository is only resolved from Lazy when a handler needs it.
        return Proxy.newProxyInstance(
            RTUserService::class.java.classLoader,
            arrayOf(RTUserService::class.java),
            RTUserServiceHandler(connector, accountId, lazyAccountRepository)
        ) as RTUserService
    }
}
