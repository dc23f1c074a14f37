/*
 * Declares a Retrofit call that generates an SSO entry URL from a request body, plus a nested
 * service that fetches metadata for a web URL.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.SsoEntryUrlReq
import com.jalroro.kakaowork.data.source.remote.model.SsoEntryUrlResp
import com.jalroro.kakaowork.data.source.remote.model.web.WebMetaResp
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface WebService {
    /**
     * This separate interface is not extended by WebService and needs its own create call. A null
     * url leaves the query parameter out.
     */
    interface WebMetaService {
        @GET("/api/v1/url/meta")
        suspend fun getWebMeta(@Query("url") url: String?): WebMetaResp
    }

    @POST("/api/sso/generate_entry_url")
    suspend fun getSsoEntryUrl(@Body body: SsoEntryUrlReq): SsoEntryUrlResp
}
