/*
 * Fetches endpoint sets, either the default zone's or the set for one space.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.host.Endpoints
import com.jalroro.kakaowork.data.source.remote.SpaceId

import retrofit2.http.GET
import retrofit2.http.Path

interface EndpointService {
    @GET("/api/v1/zones/default/endpoint")
    suspend fun getEndpoints(): Endpoints

    /**
     * The zone=default query is fixed inside the path string, and spaceId fills {spaceId} through
     * Retrofit's string conversion of SpaceId.
     */
    @GET("/api/v1/spaces/{spaceId}/endpoint?zone=default")
    suspend fun getEndpoints(@Path("spaceId") spaceId: SpaceId): Endpoints
}
