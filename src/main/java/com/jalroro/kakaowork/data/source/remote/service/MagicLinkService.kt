/*
 * Posts a magic-link verification body to a URL chosen for each call.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.MagicLinkVerifyReq
import com.jalroro.kakaowork.data.source.remote.model.VerifyMagicLinkResp

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface MagicLinkService {
    @POST
    suspend fun verify(@Url url: String, @Body body: MagicLinkVerifyReq): VerifyMagicLinkResp
}
