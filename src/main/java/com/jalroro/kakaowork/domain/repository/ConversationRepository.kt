/*
 * Declares the contract for conversation data. Suspend calls fetch or change one conversation, or
 * the whole list, for an account. Flow-returning members stream conversations, settings, received
 * messages, deletions, member changes and key updates to whoever collects them. Most members are
 * scoped by an AccountId plus a convoId, but a few (bindStatusChanged, updateBadge,
 * saveDraftMessage, the no-argument observeRecvMessage) carry no AccountId. The JoinState used by
 * setJoinState is a type nested in ConversationRepositoryImpl, so this interface depends on that
 * class.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.RTPayload
import com.jalroro.kakaowork.data.source.remote.model.security.NeroKey
import com.jalroro.kakaowork.data.repository.ConversationRepositoryImpl
import com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity
import com.jalroro.kakaowork.data.source.remote.model.FcmMessagePayloadDto
import com.jalroro.kakaowork.data.source.remote.model.MessageRecv
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.MessagesDeletedRecv
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSetting
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds

import java.io.File
import java.util.ArrayList

import kotlinx.coroutines.flow.Flow

interface ConversationRepository {
    /**
     * Takes no conversation id, so it works on the account as a whole; reload is the
     * per-conversation counterpart.
     */
    suspend fun sync(accountId: AccountId)

    suspend fun reload(
        accountId: AccountId,
        convoId: Long
    )

    /**
     * Returns a List rather than one Conversation, so more than one conversation shared with the
     * same userId can come back.
     */
    suspend fun getConversationsWith(
        accountId: AccountId,
        userId: Long
    ): List<Conversation>

    /**
     * The return type is non-null, so a missing conversation can't be reported as null;
     * hasConversation is the non-throwing-by-type way to test existence first.
     */
    suspend fun getConversation(
        accountId: AccountId,
        convoId: Long
    ): Conversation

    suspend fun hasConversation(accountId: AccountId, convoId: Long): Boolean

    /**
     * The field argument defaults to null, so callers may omit it.
     */
    suspend fun getConvoUserIds(
        accountId: AccountId,
        convoId: Long,
        field: String? = null
    ): List<Long>

    /**
     * Mirrors getConvoUserIds parameter for parameter, including a field that defaults to null.
     */
    suspend fun getConvoChatbotUserIds(
        accountId: AccountId,
        convoId: Long,
        field: String? = null
    ): List<Long>

    suspend fun getActivePollCount(
        accountId: AccountId,
        convoId: Long
    ): Int

    /**
     * Takes a userId separate from the AccountId, so the spaces asked about need not be the
     * signed-in user's own.
     */
    suspend fun getJoinedSpaces(
        accountId: AccountId,
        userId: Long
    ): List<SpaceDto>

    /**
     * This and the update/set methods that follow return Unit, so a caller that needs the changed
     * Conversation must read it again or collect bindConversation.
     */
    suspend fun updateName(
        accountId: AccountId,
        convoId: Long,
        name: String
    )

    suspend fun updateRetentionPeriod(
        accountId: AccountId,
        convoId: Long,
        retentionPeriod: Long
    )

    suspend fun updateRetentionMaxPeriod(
        accountId: AccountId,
        convoId: Long,
        maxPeriod: Long
    )

    suspend fun updateOwner(
        accountId: AccountId,
        convoId: Long,
        userId: Long
    )

    /**
     * Takes a java.io.File, so the avatar image must already exist on disk when the call is made.
     */
    suspend fun updateAvatar(
        accountId: AccountId,
        convoId: Long,
        file: File
    )

    suspend fun updateAllowInvite(
        accountId: AccountId,
        convoId: Long,
        allow: Boolean
    )

    suspend fun setAlarmSound(
        accountId: AccountId,
        convoId: Long,
        alarmSound: AlarmSounds
    )

    suspend fun setBotOrNot(
        accountId: AccountId,
        convoId: Long,
        bot: Boolean
    )

    /**
     * Unlike updatePin, it takes no target value, so the outcome depends on the lock state at the
     * moment of the call.
     */
    suspend fun toggleLock(
        accountId: AccountId,
        convoId: Long
    )

    suspend fun updatePin(
        accountId: AccountId,
        convoId: Long,
        pin: Boolean
    )

    /**
     * secretKey is a Boolean flag, not a key value.
     */
    suspend fun leaveConversation(
        accountId: AccountId,
        convoId: Long,
        secretKey: Boolean
    )

    suspend fun deleteLocalConversation(
        accountId: AccountId,
        convoId: Long
    )

    /**
     * Takes both the old and the new space id, so a type change can also move the conversation
     * between spaces in one call.
     */
    suspend fun updateConversationType(
        accountId: AccountId,
        convoId: Long,
        oldSpaceId: Long,
        newSpaceId: Long,
        conversationType: ConversationType
    )

    fun getLastedCachedConvoId()

    /**
     * Returns without suspending; Conversation values for bindConvoId reach the caller only by
     * collecting the Flow.
     */
    fun bindConversation(accountId: AccountId, bindConvoId: Long): Flow<Conversation>

    suspend fun bindStatusChanged(
        convoId: Long
    )

    suspend fun bindMessageDeleted(
        accountId: AccountId,
        convoId: Long
    )

    /**
     * readMessage and readTargetMessage have identical signatures, so passing a readId to the
     * wrong one still compiles.
     */
    suspend fun readMessage(
        accountId: AccountId,
        convoId: Long,
        readId: Long
    )

    suspend fun readAll(
        accountId: AccountId,
        convoId: Long
    )

    suspend fun readTargetMessage(
        accountId: AccountId,
        convoId: Long,
        readId: Long
    )

    suspend fun clearBadgeCount(
        accountId: AccountId,
        convoId: Long
    )

    suspend fun getAllBadgeCount(accountId: AccountId): Int

    /**
     * Takes an explicit list of user ids, while kickAllUser below takes none.
     */
    suspend fun kickUser(accountId: AccountId, convoId: Long, kickTargets: List<Long>)

    suspend fun kickAllUser(accountId: AccountId, convoId: Long)

    suspend fun inviteUser(accountId: AccountId, convoId: Long, inviteTargets: List<Long>)

    /**
     * Has no AccountId or convoId argument, so any account or conversation it acts on can only
     * come from the payload.
     */
    suspend fun updateBadge(payload: FcmMessagePayloadDto)

    suspend fun setBgColor(accountId: AccountId, convoId: Long, bgColorType: ConvoBgColorType)

    suspend fun updateAllBgColor(accountId: AccountId, colorType: ConvoBgColorType)

    /**
     * Returns Long ids, not Conversations, and accepts a null name; the Flow variant below takes
     * no name and emits full Conversation lists.
     */
    suspend fun getDuplicatedConversationWithPickedMemberIds(accountId: AccountId, pickedMembers: List<Long>, name: String?): List<Long>

    suspend fun getConvoSetting(accountId: AccountId, convoId: Long): ConvoSetting

    fun observeSyncTriggerEvent(accountId: AccountId): Flow<RTPayload>

    /**
     * Takes no AccountId although loadDraftMessage does; draft is nullable here, and the loaded
     * draft may be null too, so callers must handle a missing draft.
     */
    suspend fun saveDraftMessage(convoId: Long, draft: SendMessage?)

    suspend fun loadDraftMessage(accountId: AccountId, convoId: Long): SendMessage?

    fun getDuplicatedConversationWithPickedMembers(accountId: AccountId, pickedMembers: List<Long>): Flow<List<Conversation>>

    /**
     * Each event is paired with its AccountId, so a single collector can tell which account it
     * belongs to.
     */
    fun observeRecvMessagesDeleted(): Flow<Pair<AccountId, MessagesDeletedRecv>>

    fun observeRecvMessage(): Flow<Pair<AccountId, MessageRecv>>

    /**
     * Scoped to one account and conversation; its Flow<*> gives callers no usable element type.
     */
    fun observeRecvMessage(
        accountId: AccountId,
        conversation: Conversation
    ): Flow<*>

    /**
     * isJoined and setJoinState don't suspend, so they can be called outside a coroutine.
     */
    fun isJoined(accountId: AccountId, convoId: Long): Boolean

    fun setJoinState(accountId: AccountId, convoId: Long, state: ConversationRepositoryImpl.JoinState)

    /**
     * Both getCache methods take no account or conversation and return a mutable
     * java.util.ArrayList.
     */
    fun getCacheConvoUserIds(): ArrayList<Long>

    fun getCacheConvoChatBotUserIds(): ArrayList<Long>

    fun observeConversations(accountId: AccountId): Flow<List<Conversation>>

    fun observeConversationSetting(accountId: AccountId, convoId: Long): Flow<ConvoSetting>

    fun observeChangeMember(accountId: AccountId, convoId: Long): Flow<*>

    fun observeRecvUpdateUserKey(accountId: AccountId): Flow<NeroKey>

    suspend fun clear(accountId: AccountId)

    suspend fun findOrCreateDM(accountId: AccountId, userId: Long): Conversation

    /**
     * readImmediate is a flag chosen by the caller alongside the message.
     */
    suspend fun updateLastMessage(accountId: AccountId, message: Message, readImmediate: Boolean)

    suspend fun getAllSettings(accountId: AccountId): List<ConvoExtraEntity>

    /**
     * deptFolderId and ownerId are nullable, so both may be omitted by passing null.
     */
    suspend fun createTempConversation(
        accountId: AccountId,
        memberIds: List<Long>,
        isInvitable: Boolean,
        isPublicInvite: Boolean,
        title: String,
        deptFolderId: Long?,
        ownerId: Long?
    ): Conversation

    suspend fun createGroupConvoOnSend(accountId: AccountId, userId: Long): Conversation

    suspend fun initConvoSecret(accountId: AccountId, convoId: Long): Conversation

    /**
     * Takes no arguments, so it is not tied to one account or conversation.
     */
    suspend fun registerConvoSecretMonitorForPendedUser()

    suspend fun updateAlarm(accountId: AccountId, convoId: Long, isAlarm: Boolean)

    /** Drops what was kept for conversations the server never registered; never throws. */
    suspend fun clearUnregistered()
}
