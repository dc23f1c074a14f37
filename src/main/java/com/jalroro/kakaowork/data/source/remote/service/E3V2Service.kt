/*
 * Declares the Retrofit contract for emergency key handling, with UseV2 set on the whole interface
 * so it applies to every method. One resource at /api/v2/emergency_keys/v2 is uploaded with POST,
 * read with GET and removed with DELETE. Alongside it are reads of its status, absent user ids,
 * cipher space and user keys, and the space master secret. Calls under /api/v2/admin upload and
 * activate emergency key data, read the smsb value, and upload or delete the space master secret.
 * Automatic recovery is requested with a POST and its outcome is read back by request id, with a
 * separate list of suspended requests.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.AbsentUserIdResp
import com.jalroro.kakaowork.data.source.remote.model.ActivateEmergencyV2Req
import com.jalroro.kakaowork.data.source.remote.model.AutoCertifyReq
import com.jalroro.kakaowork.data.source.remote.model.AutoCertifyRequestResultDto
import com.jalroro.kakaowork.data.source.remote.model.AutoRecoveryRequestResp
import com.jalroro.kakaowork.data.source.remote.model.CipherUserKeyResp
import com.jalroro.kakaowork.data.source.remote.model.E3StatusResp
import com.jalroro.kakaowork.data.source.remote.model.EmergencyKeysUploadReq
import com.jalroro.kakaowork.data.source.remote.model.GetCipherSpaceKeyResp
import com.jalroro.kakaowork.data.source.remote.model.SmsbResp
import com.jalroro.kakaowork.data.source.remote.model.SpaceMasterSecretResp
import com.jalroro.kakaowork.data.source.remote.model.SuspendedCertifyRequestListResp
import com.jalroro.kakaowork.data.source.remote.model.UploadSpaceMasterSecretReq
import com.jalroro.kakaowork.data.source.remote.model.UserSpaceSecretResp

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@UseV2
interface E3V2Service {

    @GET("/api/v2/emergency_keys/v2/status")
    suspend fun checkE3Status(): E3StatusResp

    @POST("/api/v2/emergency_keys/v2")
    suspend fun uploadUserSpaceSecret(@Body emergencyKeyList: EmergencyKeysUploadReq)

    @GET("/api/v2/emergency_keys/v2")
    suspend fun getUserSpaceSecret(): UserSpaceSecretResp

    /**
     * limit is a required Int, so the limit query is always present.
     */
    @GET("/api/v2/emergency_keys/v2/absent_user_ids")
    suspend fun getAbsentUserId(@Query("limit") limit: Int): AbsentUserIdResp

    /**
     * The Long id fills request_id; the same base path with a literal suspend segment is served by
     * getSuspendedCertifyRequests.
     */
    @GET("/api/v2/recovery/emergency_recovery/v2/{request_id}")
    suspend fun getAutoCertifyResult(@Path("request_id") autoCertifyId: Long): AutoCertifyRequestResultDto

    @GET("/api/v2/emergency_keys/v2/cipher_space_key")
    suspend fun getCipherSpaceKey(): GetCipherSpaceKeyResp

    @GET("/api/v2/emergency_keys/v2/cipher_user_key")
    suspend fun getCipherUserKey(): CipherUserKeyResp

    @GET("/api/v2/recovery/emergency_recovery/v2/suspend")
    suspend fun getSuspendedCertifyRequests(): SuspendedCertifyRequestListResp

    @POST("/api/v2/recovery/emergency_recovery/v2")
    suspend fun requestAutoRecovery(@Body authKeyDecodedReq: AutoCertifyReq): AutoRecoveryRequestResp

    /**
     * Takes no body and converts no response, so callers learn only whether the request succeeded.
     */
    @DELETE("/api/v2/emergency_keys/v2")
    suspend fun deleteUserSpaceSecret()

    // 비상 키 데이터를 업로드하고 활성화
    @POST("/api/v2/admin/emergency_keys/v2")
    suspend fun uploadAndActivateEmergencyV2(@Body emergencyList: ActivateEmergencyV2Req)

    @GET("/api/v2/admin/emergency_keys/v2/smsb")
    suspend fun getSmsb(): SmsbResp

    @GET("/api/v2/emergency_keys/v2/space_master_secret")
    suspend fun getSpaceMasterSecret(): SpaceMasterSecretResp

    @POST("/api/v2/admin/emergency_keys/v2/space_master_secret")
    suspend fun uploadSpaceMasterSecret(@Body spaceMasterSecret: UploadSpaceMasterSecretReq)

    @DELETE("/api/v2/admin/emergency_keys/v2/space_master_secret")
    suspend fun deleteSpaceMasterSecret()
}
