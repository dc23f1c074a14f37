/*
 * Declares the space-level realtime calls. Three @Pull methods suspend until a typed response
 * comes back, and one @Send method suspends with no result. Two @Event methods expose Flows of
 * incoming payloads: master-secret requests and environment changes.
 */
package com.jalroro.kakaowork.data.source.remote.realtime.service

import androidx.annotation.Keep

import com.jalroro.kakaowork.data.source.remote.model.GetSpacePubKeyResp
import com.jalroro.kakaowork.data.source.remote.model.ReqActivateSpaceV2Resp
import com.jalroro.kakaowork.data.source.remote.model.ReqUploadSmsb
import com.jalroro.kakaowork.data.source.remote.model.RequestEncryptedSpaceKeyResp
import com.jalroro.kakaowork.data.source.remote.model.SpaceAppPropertyRecv
import com.jalroro.kakaowork.data.source.remote.model.SpacePublicKeyReq
import com.jalroro.kakaowork.data.source.remote.model.SpacePublicKeysResp
import com.jalroro.kakaowork.data.source.remote.realtime.Event
import com.jalroro.kakaowork.data.source.remote.realtime.Pull
import com.jalroro.kakaowork.data.source.remote.realtime.Send

import kotlinx.coroutines.flow.Flow

@Keep
interface RTSpaceService {
    /**
     * RTUserService also declares "get_public_keys", but with GetPublicKeyReq and
     * GetPublicKeyResp. This one takes SpacePublicKeyReq, unlike getPublicKey below, which takes
     * no request.
     */
    @Pull("get_public_keys")
    suspend fun getPublicKeys(req: SpacePublicKeyReq): SpacePublicKeysResp

    @Pull("get_public_key")
    suspend fun getPublicKey(): GetSpacePubKeyResp

    @Pull("activate_space_v2")
    suspend fun activateSpaceV2(): ReqActivateSpaceV2Resp

    /**
     * The event observed is "request_encrypted_space_master_secret", whatever the method name
     * suggests.
     */
    @Event("request_encrypted_space_master_secret")
    fun observeRequestCertify(): Flow<RequestEncryptedSpaceKeyResp>

    @Send("update_master_secret_backup")
    suspend fun uploadSmsb(req: ReqUploadSmsb)

    @Event("environment_changed")
    fun observeEnvironmentChanged(): Flow<SpaceAppPropertyRecv>
}
