/*
 * Declares the identity verification calls: checking an organization URL, starting a verification,
 * loading its state by token, and confirming a code. Each call posts one body or sends one query
 * value and converts the reply into its own Resp type.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.CheckOrgIdReq
import com.jalroro.kakaowork.data.source.remote.model.CheckOrgIdResp
import com.jalroro.kakaowork.data.source.remote.model.ConfirmVerificationCodeReq
import com.jalroro.kakaowork.data.source.remote.model.ConfirmVerificationCodeResp
import com.jalroro.kakaowork.data.source.remote.model.InitVerificationReq
import com.jalroro.kakaowork.data.source.remote.model.InitVerificationResp
import com.jalroro.kakaowork.data.source.remote.model.LoadVerificationResp

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Only checkOrganizationUrl lives under /teltevio_accounts. The other calls use
 * /api/identity_verification.
 */
interface IdentityVerificationService {
    /**
     * Posts the CheckOrgIdReq as the JSON body and converts the reply into CheckOrgIdResp.
     */
    @POST("/teltevio_accounts/check_url_gather")
    suspend fun checkOrganizationUrl(@Body body: CheckOrgIdReq): CheckOrgIdResp

    @POST("/api/identity_verification/init")
    suspend fun init(@Body body: InitVerificationReq): InitVerificationResp

    /**
     * The token goes in the identity_verification_token query; it is non-null, so the parameter is
     * always sent.
     */
    @GET("/api/identity_verification/load_gather")
    suspend fun load(@Query("identity_verification_token")  token: String): LoadVerificationResp

    @POST("/api/identity_verification/confirm_gather")
    suspend fun confirm(@Body body: ConfirmVerificationCodeReq): ConfirmVerificationCodeResp
}
