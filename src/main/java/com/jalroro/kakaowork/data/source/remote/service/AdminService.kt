/*
 * Declares the admin-side Retrofit endpoints for emergency keys, emergency and device recovery
 * requests, and the space recovery key. Reads return decoded response DTOs. Cancel, approve and
 * reject return nothing and only need a successful status. Device recovery requests can be listed
 * page by page through an optional cursor and limit, counted separately, and then fetched,
 * approved or rejected by id.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.CheckEmergencyKeyResp
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestCountResp
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestDto
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestReq
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestsResp
import com.jalroro.kakaowork.data.source.remote.model.EmergencyKeyRecoveryResp
import com.jalroro.kakaowork.data.source.remote.model.EmergencyKeyResp
import com.jalroro.kakaowork.data.source.remote.model.SpkbResp

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AdminService {
    @GET("/api/admin/emergency_keys/user_emergency_key")
    suspend fun getUserEmergencyKey():EmergencyKeyResp

    /**
     * This overload shares its name with the no-argument form above. That form hits a fixed path,
     * while this one puts the user id into the URL.
     */
    @GET("/api/admin/recovery/emergency_recovery/users/{user_id}/info")
    suspend fun getUserEmergencyKey(@Path("user_id") userId: Long):EmergencyKeyResp

    @GET("/api/admin/recovery/emergency_recovery/request/{request_id}")
    suspend fun getEmergencyRecoveryRequestForAdmin(
        @Path("request_id") requestId: Long
    ): EmergencyKeyRecoveryResp

    @POST("/api/admin/recovery/emergency_recovery/request/{request_id}/cancel")
    suspend fun cancelRecoveryRequest(@Path("request_id") requestId: Long)

    /**
     * ids is sent as one query string value, so several ids have to be joined into that string
     * before the call.
     */
    @GET("/api/admin/check_emergency_keys")
    suspend fun checkEmergencyKeys(@Query("ids") ids: String): CheckEmergencyKeyResp


    /**
     * Retrofit leaves a null cursor or limit out of the query string, so a request can be made
     * with both null. type is always sent.
     */
    @GET("/api/admin/device_recovery_requests")
    suspend fun getDeviceRecoveryRequests(
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int?,
        @Query("type") type: String
    ): DeviceRecoveryRequestsResp

    @GET("/api/admin/device_recovery_requests/count")
    suspend fun getDeviceRecoveryRequestCount(): DeviceRecoveryRequestCountResp

    @GET("/api/admin/device_recovery_requests/{id}")
    suspend fun getRecoveryRequest(@Path("id") id: Long): DeviceRecoveryRequestDto

    /**
     * Approving needs a DeviceRecoveryRequestReq body, while rejecting sends only the id.
     */
    @POST("/api/admin/device_recovery_requests/{id}/approve")
    suspend fun approveRecoveryRequest(
        @Path("id") id: Long,
        @Body deviceRecoveryRequestReq: DeviceRecoveryRequestReq
    )

    @POST("/api/admin/device_recovery_requests/{id}/reject")
    suspend fun rejectRecoveryRequest(@Path("id") id: Long)

    @GET("/api/admin/spkb")
    suspend fun getSpkb() : SpkbResp
}
