/*
 * Lists device activity, expires tokens by device, and updates device info. Reading and updating
 * share /api/device/activity and differ only by GET versus POST.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.managedevices.ExpireOtherDeviceDto
import com.jalroro.kakaowork.data.source.remote.model.managedevices.GetActivateDevicesDto
import com.jalroro.kakaowork.data.source.remote.model.managedevices.UpdateDeviceInfoDto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ManageDeviceService {
    @GET("/api/device/activity")
    suspend fun getActivateDevices(): GetActivateDevicesDto

    /**
     * The reply is typed Any, so no response fields are exposed to callers.
     */
    @POST("/api/expire_tokens_by_device")
    suspend fun expireOtherDevice(
        @Body expireOtherDeviceDto: ExpireOtherDeviceDto
    ): Any

    @POST("/api/device/activity")
    suspend fun updateDeviceInfo(@Body updateDeviceInfoDto: UpdateDeviceInfoDto): Any
}
