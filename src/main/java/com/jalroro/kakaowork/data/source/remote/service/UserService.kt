/*
 * Declares the Retrofit endpoints for user profiles, avatars, space member lists, shared and
 * permanent profile links, QR images, identifier lookup and work statuses. Avatar upload sits in
 * two nested interfaces: a PATCH on the user resource, and a UseV2-marked POST to a file endpoint.
 * Each nested interface must be created separately from the outer service. Most calls decode the
 * body into a model, while getUserQR returns the raw streamed response.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.FindUserResp
import com.jalroro.kakaowork.data.source.remote.model.ProfileEditReq
import com.jalroro.kakaowork.data.source.remote.model.UserListResp
import com.jalroro.kakaowork.data.source.remote.model.UserResp
import com.jalroro.kakaowork.data.source.remote.model.UsersResp
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileEditableResp
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileResp
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileUrlResp
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusDto
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusRequest
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusResponse
import com.jalroro.kakaowork.data.source.remote.model.user.SharedProfileLink
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

internal interface UserService {
    /**
     * This shares its name with the top-level UploadFile interface in this package, so outside
     * UserService it must be written as UserService.UploadFile. It sends the avatar as a multipart
     * PATCH to the same path that editProfile uses.
     */
    interface UploadFile {
        @Multipart
        @PATCH("/api/users/{id}")
        suspend fun changeAvatar(@Path("id") id: Long, @Part file: MultipartBody.Part): ProfileResp
    }

    /**
     * UseV2 is placed on the interface rather than the method, and this upload returns a
     * ProfileUrlResp instead of a full ProfileResp.
     */
    @UseV2
    interface UploadFileV2 {
        @Multipart
        @POST("/api/v2/file/users/{user_id}/avatar")
        suspend fun changeAvatar(@Path("user_id") id: Long, @Part file: MultipartBody.Part): ProfileUrlResp
    }

    @GET("/api/users/{id}/profile")
    suspend fun getProfile(@Path("id") id: Long): ProfileResp

    @GET("/api/users/{id}/profile_editable")
    suspend fun getProfileEditable(@Path("id") id: Long): ProfileEditableResp

    @PATCH("/api/users/{id}")
    suspend fun editProfile(
        @Path("id") id: Long,
        @Body req: ProfileEditReq,
    ): ProfileResp

    /**
     * This overload shares the typed editProfile's PATCH path but takes a map, letting a caller
     * send any set of string fields. The two overloads differ only in body type, so a call
     * resolves by the argument's static type.
     */
    @PATCH("/api/users/{id}")
    suspend fun editProfile(
        @Path("id") id: Long,
        @Body req: Map<String, String>
    ): ProfileResp

    /**
     * limit, cursor and q are each dropped from the URL when null, so the first page without a
     * filter sends none of them.
     */
    @GET("/api/spaces/{id}/users")
    suspend fun getSpaceUsers(
        @Path("id") id: Long,
        @Query("limit") limit: Int?,
        @Query("cursor") cursor: String?,
        @Query("q") query: String?
    ): UserListResp

    @GET("/api/users/{id}")
    suspend fun getUser(@Path("id") id: Long): UserResp

    /**
     * Several ids travel as one ids string, so joining them is the caller's job.
     */
    @GET("/api/users")
    suspend fun getUsersFromIds(@Query("ids") ids: String): UsersResp

    /**
     * Streaming leaves the image body unbuffered. The Response wrapper returns an error status
     * instead of throwing, so the caller must check isSuccessful and close the body.
     */
    @Streaming
    @GET("/api/qr_code")
    suspend fun getUserQR(@Query("url") url: String, @Query("size") size: String): Response<ResponseBody>

    @POST("/api/users/{id}/profile/link")
    suspend fun createSharedProfileLink(@Path("id") userId: Long): SharedProfileLink

    /**
     * Returns Unit, so only a failed status surfaces, as an exception. deletePermanentProfileLink
     * behaves the same way for the permanent link.
     */
    @DELETE("/api/users/{id}/profile/link")
    suspend fun deleteSharedProfileLink(@Path("id") userId: Long)

    @POST("/api/users/{user_id}/profile/permanent_link")
    suspend fun createPermanentProfileLink(@Path("user_id") userId: Long): SharedProfileLink

    @DELETE("/api/users/{user_id}/profile/permanent_link")
    suspend fun deletePermanentProfileLink(@Path("user_id") userId: Long)

    @GET("/api/users/find_id_by_identifier")
    suspend fun findIdByIdentifier(
        @Query("type") type: String,
        @Query("value") identifier: String,
        @Query("space_id") spaceId: Long
    ): FindUserResp

    @POST("/api/work_statuses/my")
    suspend fun setMyWorkStatus(@Body body: WorkStatusRequest): WorkStatusResponse

    /**
     * The user ids travel as one string, and the response decodes straight into a list with no
     * wrapper model.
     */
    @GET("/api/work_statuses")
    suspend fun getWorkStatus(@Query("user_ids") userIds: String): List<WorkStatusDto>
}
