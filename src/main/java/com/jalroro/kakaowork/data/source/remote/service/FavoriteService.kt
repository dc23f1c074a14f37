/*
 * Manages favorites. Users and departments are each added or removed by a POST to a per-id action
 * path that sends no body and returns nothing. The two favorite lists are read with an order_type
 * query, and editFavoriteList posts a whole EditFavoriteReq at once and converts the reply into
 * FavoriteEditResp.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.EditFavoriteReq
import com.jalroro.kakaowork.data.source.remote.model.FavoriteDeptsResp
import com.jalroro.kakaowork.data.source.remote.model.FavoriteEditResp
import com.jalroro.kakaowork.data.source.remote.model.FavoriteUserIdResp

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FavoriteService {
    // 즐겨찾기 추가
    @POST("/api/users/{id}/add_favorites")
    suspend fun addFavoriteUser(@Path("id") id: Long)

    // 즐겨찾기 삭제
    @POST("/api/users/{id}/remove_favorites")
    suspend fun removeFavoriteUser(@Path("id") id: Long)

    // 즐겨찾기 추가
    @POST("/api/departments/{id}/add_favorites")
    suspend fun addFavoriteDept(@Path("id") id: Long)

    // 즐겨찾기 삭제
    @POST("/api/departments/{id}/remove_favorites")
    suspend fun removeFavoriteDept(@Path("id") id: Long)

    /**
     * orderType is non-null and passed through unchanged, so order_type is always present in the
     * URL.
     */
    @GET("/api/favorites/user_ids")
    suspend fun getFavoriteUserIds(@Query("order_type") orderType: String): FavoriteUserIdResp

    @GET("/api/favorites/departments")
    suspend fun getFavoriteDepts(@Query("order_type") orderType: String): FavoriteDeptsResp

    @POST("/api/favorites/edit")
    suspend fun editFavoriteList(@Body favoriteList: EditFavoriteReq): FavoriteEditResp
    
}
