/*
 * Each call builds its service for the local account id read from preferences at that moment, then
 * returns one field of the response.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.remote.model.SsoEntryUrlReq
import com.jalroro.kakaowork.data.source.remote.service.WebService
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.WebRepository

class WebRepositoryImpl(
    val preferenceProvider: PreferenceProvider,
    val webServiceFactory: ServiceFactory<WebService>,
    val webMetaServiceFactory: ServiceFactory<WebService.WebMetaService>,
): WebRepository {
    override suspend fun getSsoEntryUrl(targetUrl: String?): String {
        val webService = webServiceFactory.create(preferenceProvider.localAccount.entry.accountId)
        // The nullable targetUrl is passed through inside SsoEntryUrlReq, and only entryUrl is
        // returned.
        return webService.getSsoEntryUrl(SsoEntryUrlReq(targetUrl)).entryUrl
    }

    override suspend fun getWebMeta(url: String?) =
        webMetaServiceFactory.create(preferenceProvider.localAccount.entry.accountId).getWebMeta(url)
}
