/*
 * Declares the HTTP endpoints a Retrofit client calls for the signed-in account. These cover
 * identity and account info, token update and sign-out, preferences and settings, space setup, key
 * upload and approval checks, invitation links, Kakao account linking and emergency and device
 * recovery requests. Retrofit builds the implementation. Each suspend function performs one
 * request and returns the decoded body, or throws when the response status is not successful.
 * Functions without a return type only need a successful status, and any body is dropped. The
 * nested OAuthService is a separate type and must be created on its own.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.AccountInfoDto
import com.jalroro.kakaowork.data.source.remote.model.CheckApproveResp
import com.jalroro.kakaowork.data.source.remote.model.CheckApprovedReq
import com.jalroro.kakaowork.data.source.remote.model.DeviceApprovalResp
import com.jalroro.kakaowork.data.source.remote.model.DevicePrefDto
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestResp
import com.jalroro.kakaowork.data.source.remote.model.EmergencyKeyApprovalReq
import com.jalroro.kakaowork.data.source.remote.model.EmergencyKeyRecoveryResp
import com.jalroro.kakaowork.data.source.remote.model.GetIdentificationsResp
import com.jalroro.kakaowork.data.source.remote.model.HandoverIssueReq
import com.jalroro.kakaowork.data.source.remote.model.HandoverIssueResp
import com.jalroro.kakaowork.data.source.remote.model.InitSpace
import com.jalroro.kakaowork.data.source.remote.model.InitSpaceRespDto
import com.jalroro.kakaowork.data.source.remote.model.KakaoAccountReq
import com.jalroro.kakaowork.data.source.remote.model.OAuthTokenDto
import com.jalroro.kakaowork.data.source.remote.model.RefreshOAuthTokenReq
import com.jalroro.kakaowork.data.source.remote.model.ReplaceSpaceRecoveryKeyReq
import com.jalroro.kakaowork.data.source.remote.model.UpdateTokenReq
import com.jalroro.kakaowork.data.source.remote.model.UserKeyReq
import com.jalroro.kakaowork.data.source.remote.model.UserSettingResp
import com.jalroro.kakaowork.data.source.remote.model.account.GenerateKakaoAccountLink
import com.jalroro.kakaowork.data.source.remote.model.account.InvitationResp
import com.jalroro.kakaowork.data.source.remote.model.account.KakaoAccountLinkResp
import com.jalroro.kakaowork.data.source.remote.model.account.KakaoAccountResp

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface AccountService {
    @GET("/api/accounts/identifications")
    suspend fun getIdentifications(): GetIdentificationsResp

    @POST("/api/update_token")
    suspend fun updateToken(
        @Body body: UpdateTokenReq,
    )

    @POST("/api/signout")
    suspend fun signOut()

    @GET("/api/accounts/info")
    suspend fun getAccountInfo(): AccountInfoDto

    @GET("/api/accounts/preferences")
    suspend fun preferences(): DevicePrefDto

    /**
     * Takes the same DevicePrefDto type that preferences() returns and sends it as the PATCH body.
     */
    @PATCH("/api/accounts/preferences")
    suspend fun updatePreference(@Body pref: DevicePrefDto)

    @GET("/api/accounts/user_settings")
    suspend fun getUserSetting(): UserSettingResp

    /**
     * spaceId fills the {space_id} segment, so the call for space 7 posts to /api/spaces/7/init
     * with the InitSpace body.
     */
    @POST("/api/spaces/{space_id}/init")
    suspend fun initSpace(
        @Path("space_id") spaceId: Long,
        @Body body: InitSpace,
    ): InitSpaceRespDto

    @POST("/api/user_key")
    suspend fun uploadKey(
        @Body body: UserKeyReq
    )

    /**
     * The approval result comes back in CheckApproveResp and is decided by the server from the
     * CheckApprovedReq sent.
     */
    @POST("/api/check_approved")
    suspend fun checkApprove(
        @Body body: CheckApprovedReq
    ) : CheckApproveResp

    /**
     * This interface only writes the space recovery key, posting it under the admin path.
     * AdminService.getSpkb reads the same path with GET.
     */
    @POST("/api/admin/spkb")
    suspend fun uploadSpkb(@Body spaceRecoveryKeyReq: ReplaceSpaceRecoveryKeyReq)

    /**
     * id fills {id}, so a Long such as 42 requests /api/device_approval_requests/42.
     */
    @GET("/api/device_approval_requests/{id}")
    suspend fun checkDeviceApproval(@Path("id") id: Long) : DeviceApprovalResp

    @POST("/api/auth_handover/issue")
    suspend fun issue(@Body body: HandoverIssueReq) : HandoverIssueResp

    @POST("/api/user_invitation_links/my")
    suspend fun createInvitation() : InvitationResp

    @GET("/api/user_invitation_links/my")
    suspend fun getInvitation() : InvitationResp

    @DELETE("/api/user_invitation_links/my")
    suspend fun deleteInvitation()

    @GET("/api/accountlink/kakao/get")
    suspend fun getKakaoAccountLink() : KakaoAccountLinkResp

    @POST("/api/accountlink/kakao/generateCode")
    suspend fun generateKakaoAccount(@Body kakaoAccountReq: KakaoAccountReq) : GenerateKakaoAccountLink

    @POST("/api/accountlink/kakao/set")
    suspend fun setKakaoAccount(@Body body: RefreshOAuthTokenReq) : KakaoAccountResp

    @POST("/api/accountlink/kakao/remove")
    suspend fun removeKakaoAccount() : KakaoAccountResp

    /**
     * Retrofit matches parameters by annotation, not by position, so placing the body before the
     * path id changes nothing. The explicit Unit means only the status matters.
     */
    @POST("/api/emergency_recovery_requests/{request_id}/approve")
    suspend fun approveEmergencyKeyRecoveryRequest(
        @Body body: EmergencyKeyApprovalReq,
        @Path("request_id") requestId: Long
    ) : Unit

    @GET("/api/emergency_recovery_requests/{request_id}")
    suspend fun getEmergencyKeyRecoveryRequestForUser(
        @Path("request_id") requestId: Long
    ) : EmergencyKeyRecoveryResp

    /**
     * As a nested interface, OAuthService is its own type. refreshToken is not a member of
     * AccountService and is reached only through a separate create call for OAuthService.
     */
    interface OAuthService {
        @POST("/api/access_token")
        suspend fun refreshToken(
            @Body body: RefreshOAuthTokenReq,
        ): OAuthTokenDto
    }

    /**
     * Account-side read of a device recovery request. AdminService holds the admin calls that
     * list, approve and reject these requests.
     */
    @GET("/api/user_key/device_recovery_requests/{id}")
    suspend fun getDeviceRecoveryRequest(@Path("id") id: Long): DeviceRecoveryRequestResp
}
