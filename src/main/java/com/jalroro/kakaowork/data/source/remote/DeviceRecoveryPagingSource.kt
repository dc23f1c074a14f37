/*
 * Pages device recovery requests from the admin service, filtered by the request type of the given
 * approval status and keyed by a cursor string from the server.
 */
package com.jalroro.kakaowork.data.source.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestDto
import com.jalroro.kakaowork.data.source.remote.service.AdminService
import com.jalroro.kakaowork.data.source.remote.model.e3.ApprovalStatus
import timber.log.Timber

class DeviceRecoveryPagingSource(private val adminService: AdminService, val status: ApprovalStatus) :
    PagingSource<String, DeviceRecoveryRequestDto>() {

    private val pageSize = 20

    override suspend fun load(params: LoadParams<String>): LoadResult<String, DeviceRecoveryRequestDto> {
        return try {
            // the page size is only sent for the first page (no cursor yet)
            val response = adminService.getDeviceRecoveryRequests(params.key, if (params.key == null) pageSize else null,
                status.requestType)

            // The server cursor becomes the next key, and with no previous key paging only moves
            // forward, ending once the cursor is null.
            LoadResult.Page(response.deviceReCoveryRequests, null, response.cursor)
        } catch (e: Throwable) {
            Timber.e(e)
            LoadResult.Error(e)
        }
    }
    override fun getRefreshKey(state: PagingState<String, DeviceRecoveryRequestDto>): String? {
        // Returning null makes every refresh reload from the first page.
        return null
    }

}
