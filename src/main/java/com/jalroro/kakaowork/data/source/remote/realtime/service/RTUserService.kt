/*
 * Declares the user-level realtime traffic as methods without bodies. @Event methods return Flows
 * of incoming payloads, @Send methods suspend and return nothing, and @Pull methods suspend until
 * a typed response arrives. The members cover messages and their acks, device registration,
 * approval and recovery, key updates, work-status subscriptions, translation, pushes, favorites
 * and voice chat. Several names here also appear on RTConversationService or RTSpaceService with
 * other payload types, so a name is only meaningful together with its interface.
 */
package com.jalroro.kakaowork.data.source.remote.realtime.service

import androidx.annotation.Keep

import com.jalroro.kakaowork.data.source.remote.model.ApproveDeviceReq
import com.jalroro.kakaowork.data.source.remote.model.ApprovedRecv
import com.jalroro.kakaowork.data.source.remote.model.CancelRecoveryReq
import com.jalroro.kakaowork.data.source.remote.model.CancelRegisterDeviceReq
import com.jalroro.kakaowork.data.source.remote.model.CertifyRequestResp
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryResp
import com.jalroro.kakaowork.data.source.remote.model.DisconnectSessionsRecv
import com.jalroro.kakaowork.data.source.remote.model.EmptyPayload
import com.jalroro.kakaowork.data.source.remote.model.EncryptedSpaceMasterSecretReq
import com.jalroro.kakaowork.data.source.remote.model.EventRecv
import com.jalroro.kakaowork.data.source.remote.model.FavoriteDeptListUserChRecv
import com.jalroro.kakaowork.data.source.remote.model.FavoriteUserListUserChRecv
import com.jalroro.kakaowork.data.source.remote.model.GetPublicKeyReq
import com.jalroro.kakaowork.data.source.remote.model.GetPublicKeyResp
import com.jalroro.kakaowork.data.source.remote.model.GetRequestCertifyDeviceResp
import com.jalroro.kakaowork.data.source.remote.model.JoinedForUserChRecv
import com.jalroro.kakaowork.data.source.remote.model.LeftForUserChRecv
import com.jalroro.kakaowork.data.source.remote.model.MessageAckReq
import com.jalroro.kakaowork.data.source.remote.model.MessageReadRecv
import com.jalroro.kakaowork.data.source.remote.model.MessageRecv
import com.jalroro.kakaowork.data.source.remote.model.MessagesDeletedRecv
import com.jalroro.kakaowork.data.source.remote.model.NotiInfoRecv
import com.jalroro.kakaowork.data.source.remote.model.PendedConvoUserRecv
import com.jalroro.kakaowork.data.source.remote.model.RegisterDeviceReq
import com.jalroro.kakaowork.data.source.remote.model.RejectDeviceReq
import com.jalroro.kakaowork.data.source.remote.model.RequestRecoveryByEmergency
import com.jalroro.kakaowork.data.source.remote.model.RequestRecoveryReq
import com.jalroro.kakaowork.data.source.remote.model.SendMessageReq
import com.jalroro.kakaowork.data.source.remote.model.SendMessageResp
import com.jalroro.kakaowork.data.source.remote.model.TranslateReq
import com.jalroro.kakaowork.data.source.remote.model.TranslateResp
import com.jalroro.kakaowork.data.source.remote.model.UpdateUserKeyReq
import com.jalroro.kakaowork.data.source.remote.model.UserStatusRecv
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatJoinedRecv
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatLeftRecv
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatMikeStatusChangedRecv
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatStatusChangedRecv
import com.jalroro.kakaowork.data.source.remote.model.WorkStatusSubscribeReq
import com.jalroro.kakaowork.data.source.remote.model.WorkStatusUnSubscribeReq
import com.jalroro.kakaowork.data.source.remote.model.WorkStatusUserIdsResp
import com.jalroro.kakaowork.data.source.remote.realtime.Event
import com.jalroro.kakaowork.data.source.remote.realtime.Pull
import com.jalroro.kakaowork.data.source.remote.realtime.Send

import kotlinx.coroutines.flow.Flow

@Keep
interface RTUserService {
    @Event("joined")
    fun observeJoined(): Flow<JoinedForUserChRecv>

    @Event("left")
    fun observeLeft(): Flow<LeftForUserChRecv>

    @Event("message")
    fun observeMessage(): Flow<MessageRecv>

    /**
     * "message_deleted" reuses MessageRecv, the same type as "message", so the payload type alone
     * cannot tell the two apart. "messages_deleted" below has its own MessagesDeletedRecv.
     */
    @Event("message_deleted")
    fun observeMessageDeleted(): Flow<MessageRecv>

    @Event("messages_deleted")
    fun observeMessagesDeleted(): Flow<MessagesDeletedRecv>

    @Event("message_read")
    fun observeMessageRead(): Flow<MessageReadRecv>

    @Event("noti_info")
    fun observeNotiInfo(): Flow<NotiInfoRecv>

    @Send("message_ack")
    suspend fun messageAck(req: MessageAckReq)

    /**
     * requestReset and updateUserKey both take UpdateUserKeyReq but go out under different names,
     * "request_reset" and "update_user_key".
     */
    @Send("request_reset")
    suspend fun requestReset(req: UpdateUserKeyReq)

    /**
     * registerDevice waits for a GetRequestCertifyDeviceResp. cancelRegister and the "approved"
     * and "rejected" events are declared beside it, but nothing in this interface ties them into
     * an order.
     */
    @Pull("register_device")
    suspend fun registerDevice(req: RegisterDeviceReq): GetRequestCertifyDeviceResp

    @Send("cancel_register")
    suspend fun cancelRegister(req: CancelRegisterDeviceReq)

    @Event("approved")
    fun observeApproved(): Flow<ApprovedRecv>

    /**
     * The payload is EmptyPayload, so each emission only signals that a rejection arrived.
     */
    @Event("rejected")
    fun observeRejected(): Flow<EmptyPayload>

    /**
     * approvedAck is the only call here that takes no argument, so it carries no request model.
     */
    @Send("approved_ack")
    suspend fun approvedAck()

    @Send("approve_device")
    suspend fun approveDevice(req: ApproveDeviceReq)

    @Send("reject_device")
    suspend fun rejectDevice(req: RejectDeviceReq)

    /**
     * Neither subscription call returns anything. The current list is read back separately through
     * getSubscribeUsers, which returns WorkStatusUserIdsResp.
     */
    @Send("unsubscribe_users")
    suspend fun unsubscribeUsers(req: WorkStatusUnSubscribeReq)

    @Send("subscribe_users")
    suspend fun subscribeUsers(req: WorkStatusSubscribeReq)

    @Pull("get_subscribe_users")
    suspend fun getSubscribeUsers(): WorkStatusUserIdsResp

    /**
     * This event stream carries CertifyRequestResp, a type named like a response, under
     * "emergency_recovery_status_changed".
     */
    @Event("emergency_recovery_status_changed")
    fun observeResponseEmergencyRecovery(): Flow<CertifyRequestResp>

    /**
     * Both recovery calls, this one and requestRecovery, return DeviceRecoveryResp; they differ
     * only in the request model they send.
     */
    @Pull("request_recovery_by_emergency_key")
    suspend fun requestRecoveryByEmergencyKey(req: RequestRecoveryByEmergency): DeviceRecoveryResp

    @Event("disconnect_sessions")
    fun observeDisconnectSessions(): Flow<DisconnectSessionsRecv>

    @Pull("request_recovery")
    suspend fun requestRecovery(req: RequestRecoveryReq): DeviceRecoveryResp

    @Send("cancel_recovery")
    suspend fun cancelRecovery(req: CancelRecoveryReq)

    /**
     * Its name mirrors the "request_encrypted_space_master_secret" event, which is declared on
     * RTSpaceService rather than here.
     */
    @Send("submit_encrypted_space_master_secret")
    suspend fun submitEncryptedSpaceMasterSecret(req: EncryptedSpaceMasterSecretReq)

    @Pull("send_message")
    suspend fun sendMessage(req: SendMessageReq): SendMessageResp

    /**
     * RTSpaceService declares "get_public_keys" too, with SpacePublicKeyReq and
     * SpacePublicKeysResp instead of these types.
     */
    @Pull("get_public_keys")
    suspend fun getPublicKeys(req: GetPublicKeyReq): GetPublicKeyResp

    @Pull("translate")
    suspend fun translate(req: TranslateReq): TranslateResp

    @Event("user_pended")
    fun observeUserPended(): Flow<PendedConvoUserRecv>

    @Event("user_status_changed")
    fun observeUserStatusChanged(): Flow<UserStatusRecv>

    /**
     * "alert" and "info" both deliver EventRecv, so only the Flow they arrive on tells them apart.
     */
    @Event("alert")
    fun observeAlertPush(): Flow<EventRecv>

    @Event("info")
    fun observeInfoPush(): Flow<EventRecv>

    @Event("favorite_users")
    fun observeFavoriteUsers(): Flow<FavoriteUserListUserChRecv>

    @Event("favorite_departments")
    fun observeFavoriteDepartments(): Flow<FavoriteDeptListUserChRecv>

    @Send("update_user_key")
    suspend fun updateUserKey(req: UpdateUserKeyReq)

    @Event("voice_chat_status_changed")
    fun observeVoiceChatStatusChanged(): Flow<VoiceChatStatusChangedRecv>

    @Event("voice_chat_joined")
    fun observeVoiceChatJoined(): Flow<VoiceChatJoinedRecv>

    /**
     * Listens to "voice_chat_left". The conversation-level "voice_chat_user_count_changed" event
     * lives on RTConversationService instead.
     */
    @Event("voice_chat_left")
    fun observeVoiceChatLefted(): Flow<VoiceChatLeftRecv>

    @Event("voice_chat_mike_status_changed")
    fun observeVoiceChatUserMikeStatusChanged(): Flow<VoiceChatMikeStatusChangedRecv>
}
