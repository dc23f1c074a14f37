/*
 * Creates a TaskService proxy for an account once and keeps it in
 * serviceFactoryFactory.serviceMap, so repeated create calls for the same account return the same
 * instance. The proxy's handler receives the UseV2 and AllowEmpty flags read from annotations on
 * the TaskService interface, together with the factories it needs.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.TaskService

import java.lang.reflect.Proxy

class TaskServiceFactory<Service>(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory,
) : ServiceFactory<Service> {
    // One proxied service is cached per account.
    public override fun create(accountId: AccountId): Service {
        return serviceFactoryFactory.serviceMap.getOrPut(ServiceFactoryFactory.ServiceKey(TaskService::class.java, accountId)) {
            // The flags are read only when the proxy is first built for an account and stay fixed
            // in the cached handler.
            val useV2 = TaskService::class.java.annotations.any { it is UseV2 }
            val allowEmpty = TaskService::class.java.annotations.any { it is AllowEmpty }
            // Constructed here, this exception records the stack trace of the create call that
            // built the proxy.
            val cause = IllegalArgumentException("account is not exist $accountId")
            Proxy.newProxyInstance(
                TaskService::class.java.classLoader,
                arrayOf(TaskService::class.java),
                TaskServiceInvocationHandler(
                    serviceFactoryFactory,
                    accountId,
                    allowEmpty,
                    clientFactory,
                    useV2,
                    cause,
                    serviceFactoryFactory,
                )
            ) as TaskService
        } as Service
    }
}
