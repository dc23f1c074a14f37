/*
 * Declares Retrofit endpoints for the space grids, per-space environment properties and a single
 * space by id. The three grid calls take no parameters and differ only in path and response model.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.DownloadableGridResp
import com.jalroro.kakaowork.data.source.remote.model.GridResp
import com.jalroro.kakaowork.data.source.remote.model.SpacePropertiesResp
import com.jalroro.kakaowork.data.source.remote.model.SpaceResp
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface SpaceService {
    @GET("/api/spaces/grid_spaces")
    suspend fun getGrid(): GridResp

    @GET("/api/spaces/department_grid_spaces")
    suspend fun getDeptGrid(): GridResp

    @GET("/api/spaces/downloadable_grid_spaces")
    suspend fun getDownloadableGrid(): DownloadableGridResp

    /**
     * Several space ids travel as one space_ids string, so joining them is the caller's job.
     */
    @GET("/api/environments")
    suspend fun getAppProperties(@Query("space_ids") ids: String): SpacePropertiesResp

    @GET("/api/spaces/{id}")
    suspend fun getSpace(@Path("id") id: Long): SpaceResp
}
