package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.web.WebMetaResp

interface WebRepository {
    /**
     * The metadata is read from the meta service's reply; getSsoEntryUrl returns a non-null String.
     */
    suspend fun getWebMeta(url: String?): WebMetaResp
    suspend fun getSsoEntryUrl(url: String?): String
}
