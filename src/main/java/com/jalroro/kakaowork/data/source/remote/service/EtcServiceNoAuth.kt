/*
 * Reads server info as CurrentTimeResp and update info as LatestVersion with two GET calls that
 * take no arguments.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.CurrentTimeResp
import com.jalroro.kakaowork.data.source.remote.model.LatestVersion

import retrofit2.http.GET

interface EtcServiceNoAuth {
    @GET("/api/info")
    suspend fun getCurrentTime(): CurrentTimeResp

    @GET("/api/update_info")
    suspend fun getLatestVersion(): LatestVersion
}
