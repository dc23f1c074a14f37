package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.WebMetaDto

interface WebRepository {
    /**
     * The metadata result is nullable and callers must handle null. getSsoEntryUrl returns a
     * non-null String.
     */
    suspend fun getWebMeta(url: String?): WebMetaDto?
    suspend fun getSsoEntryUrl(url: String?): String
}
