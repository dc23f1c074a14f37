/*
 * Declares an IP validation probe and reads of release notes and app notices, the latter two
 * sending a fixed content-type header.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.AppNoticesInfoResp
import com.jalroro.kakaowork.data.source.remote.model.ReleaseNotesInfoResp

import retrofit2.http.GET
import retrofit2.http.Headers

interface EtcService {
    // a simple request to validate the client's IP
    @GET("/api/ip/validate")
    suspend fun validateIp()

    @GET("/press_release/release_notes")
    @Headers("content-type: application/json")
    suspend fun getReleaseNotesInfo(): ReleaseNotesInfoResp

    @GET("/press_release/notices")
    @Headers("content-type: application/json")
    suspend fun getAppNoticesInfo(): AppNoticesInfoResp
}
