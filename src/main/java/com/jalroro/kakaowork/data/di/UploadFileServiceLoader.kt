/*
 * Loads the upload-file service for one account. If the account is missing, it returns a proxy
 * that fails on use, instead of failing here. Otherwise it resolves the endpoint for the account's
 * space and configures Retrofit. The annotation flags choose the JSON mapper and the call adapter.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AttachmentService

import java.lang.reflect.Proxy

import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal suspend inline fun loadUploadFileService(
    factory: ServiceFactoryFactory,
    accountId: AccountId,
    isAllowEmpty: Boolean,
    clientFactory: OkHttpClientFactory,
    isRestV2Service: Boolean,
    cause: IllegalArgumentException,
    owner: ServiceFactoryFactory,
    baseUrl: String,
): AttachmentService.UploadFile {
    // With no stored account, no Retrofit instance is built, and MissingAccountHandler receives
    // the prepared exception.
    val account = factory.accountDao.getAccount(accountId) ?: return Proxy.newProxyInstance(
        AttachmentService.UploadFile::class.java.classLoader,
        arrayOf(AttachmentService.UploadFile::class.java),
        MissingAccountHandler(accountId, cause),
    ) as AttachmentService.UploadFile

    // Endpoints are looked up by the account's space, so accounts in different spaces can reach
    // different hosts.
    val endpoints = owner.lazyEndPointProvider.get().endpoints(account.space.id)
    // A non-empty baseUrl overrides the space endpoint, which is used only when baseUrl is empty.
    val endpoint = baseUrl.ifEmpty { endpoints.http }
    return Retrofit.Builder().run {
        // Retrofit asks converter factories in the order they were added, so scalar types are
        // handled before the wrapped JSON converter.
        addConverterFactory(ScalarsConverterFactory.create())
        // The account and space ids are passed as lambdas that capture this call's values.
        addConverterFactory(
            E3Converter(
                delegate = if (isAllowEmpty) {
                    // AllowEmpty services use the shared allow-empty mapper instead of the
                    // factory's own mapper.
                    JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                } else {
                    JacksonConverterFactory.create(factory.objectMapper)
                },
                accountIdProvider = { accountId },
                spaceIdProvider = { account.space.id },
                secretGarden = factory.secretGarden,
            ),
        )
        // Only one call adapter is added, and the UseV2 annotation decides which one.
        if (isRestV2Service) {
            addCallAdapterFactory(NeroV2CallAdapterFactory)
        } else {
            addCallAdapterFactory(NeroCallAdapterFactory)
        }
        baseUrl(endpoint)
        this.createService(clientFactory, accountId, AttachmentService.UploadFile::class.java)
    }
}
