package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.host.Endpoints

import retrofit2.http.GET
import retrofit2.http.Path

interface EndpointService {
    @GET("/api/v1/zones/default/endpoint")
    suspend fun getEndpoints(): Endpoints

    /**
     * The query zone=default is fixed in the URL string, so every call sends it along with the
     * spaceId path.
     */
    @GET("/api/v1/spaces/{spaceId}/endpoint?zone=default")
    suspend fun getEndpoints_afpBupo(@Path("spaceId") spaceId: Long): Endpoints
}
