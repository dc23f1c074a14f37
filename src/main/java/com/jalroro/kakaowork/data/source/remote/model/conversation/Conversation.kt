/*
 * Models a chat room and answers what the user may do in it: change the title, invite, leave, lock
 * input or toggle notifications, each decided from the room type, the isOwner flag, the status and
 * the id. Derived flags such as isGroup, isTemp and isActivated feed those checks, so changing a
 * type list in one flag also changes every check that uses it. The model is Parcelable:
 * writeToParcel and Creator.createFromParcel must read and write exactly the same fields in the
 * same order. Companion factories build instances from the local database entity, where secret
 * rooms take their failed-send state from the send cache, or from search and suggestion results.
 */
package com.jalroro.kakaowork.data.source.remote.model.conversation

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.jalroro.kakaowork.common.util.DateFormatSpec
import com.jalroro.kakaowork.data.repository.SendMessageCache
import com.jalroro.kakaowork.data.source.local.database.model.ConvoAndExtra
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.data.source.remote.model.SearchItemConvoDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.State
import com.jalroro.kakaowork.data.source.remote.model.search.SearchItem
import com.jalroro.kakaowork.data.source.remote.model.search.SuggestConvoDto

/**
 * Only id, name, type, allowPush, isOwner, pinnedTime and status have no default, so every factory
 * must supply these while the rest fall back to 0, empty, true or null.
 */
data class Conversation(
    val id: Long,
    val name: String?,
    val type: ConversationType,
    val avatarUrl: String? = null,
    val lastMessageId: Long = 0,
    val lastDisplayMessageId: Long = 0,
    val usersCount: Int = 1,
    val isInvitable: Boolean = true,
    val allowPush: Boolean,
    val ownerId: Long = 0,
    val isOwner: Boolean,
    val isAppBadge: Boolean = true,
    val badgeCount: Int = 0,
    val lastMessageTimeInSeconds: Int = 0,
    val displayUserIds: List<Long> = emptyList(),
    val displayName: String = "",
    val pinnedTime: Int?,
    val updateTime: Int = 0,
    val hasFailMessage: Boolean? = null,
    val spaceId: Long = 0,
    val lastSeenMessageId: Long? = null,
    val initUserId: Long? = null,
    val authenticated: Boolean = false,
    val isLock: Boolean = false,  // ON or OFF
    val status: ConversationStatus,
    val messagePreview: MessagePreviewDto? = null,
    val lastReplyMessageId: Long? = null,
    val lastMentionMessageId: Long? = null,
    val retentionPeriod: Long? = null,
    val maxRetentionPeriod: Long? = null,
    val isBot: Boolean? = null,
    val agit: List<AgitInfo>? = null,
) : SearchItem, Parcelable {

    /**
     * 현재 대화방에서 타이틀 수정 가능여부
     *  - 내가 생성한 대화방은 그룹 대화방인 경우 수정 가능
     *  - 생성자가 아닐 경우 조직 채팅방을 제외한 그룹 대화방 수정 가능
     */
    fun canChangeTitle() = if (isOwner) isGroup else type == ConversationType.GROUP ||
        type == ConversationType.XGROUP ||
        type == ConversationType.XXGROUP ||
        type == ConversationType.SGROUP ||
        type == ConversationType.SXGROUP

    /**
     * 대화방 초대 가능 여부.
     *  0. 활성화된 대화방만 초대 가능
     *  1. 나와의 대화, 케스퍼와의 대화 초대 금지
     *  2. 조직 채팅방 초대 금지
     *  3. 그룹 대화방은 내 대화방 또는 초대 가능하도록 설정된 대화방인 경우 초대 가능하다.
     *  4. 그 외의 대화방인 경우 초대 가능하다.
     */
    fun canInvite() = isActivated && type !in listOf(
        ConversationType.ORG_GROUP,
        ConversationType.ME,
        ConversationType.KASPER
    ) && if (isGroup) {
        isOwner || isInvitable
    } else {
        // Non-group types that passed the type filter, such as an activated DM, are always
        // invitable.
        true
    }

    /**
     * 대화방 나갈 수 있는가?
     * - 나와의 채팅방, 고객지원방, 조직 채팅방 나갈 수 없음.
     * - 다른 참여자가 있는 내가 만든 그룹 채팅방 나갈 수 없음.
     */
    fun canLeave() = type !in listOf(
        ConversationType.ME,
        ConversationType.KASPER,
        ConversationType.ORG_GROUP
    ) && !(isGroup && isOwner && usersCount > 1)

    /**
     * 대화방 입력 잠금 설정 가능 여부.
     * : 활성화된 대화방 중 나와의 대화, 고객지원방을 제외한 대화방
     */
    fun canLockInput() = id > 0 &&
        status == ConversationStatus.ACTIVATED && when (type) {
        // Besides excluding ME and KASPER rooms, the id > 0 test above means a room that has not
        // been created yet (isTemp) can never lock input.
        ConversationType.ME -> false
        ConversationType.KASPER -> false
        else -> true
    }

    /**
     * 대화방의 알림이 설정/해제 할 수 있는가?
     * : 생성 중이 아니며, 내 대화, 고객지원방을 제외하고 활성화된 대화방.
     */
    fun canUpdateNotification() =
        !isTemp && type !in listOf(ConversationType.ME, ConversationType.KASPER) && isActivated

    /**
     * 아직 생성되지 않은(id가 없는) 대화방인가
     */
    val isTemp: Boolean
        get() {
            // An id of zero or below marks a room that does not exist on the server yet.
            // canUpdateNotification rejects these rooms, and canLockInput does the same through
            // its own id > 0 test.
            return id <= 0
        }

    /**
     * A null or non-positive initUserId counts as not initialized. For example, null gives false,
     * 0 gives false and 42 gives true.
     */
    fun initialized() = initUserId?.let { it > 0 } ?: false

    /**
     * 공유 스페이스의 대화방(XDM, XGROUP)
     */
    val isGridSpace
        get() = type == ConversationType.XDM || type == ConversationType.XGROUP

    /**
     * 외부 스페이스의 대화방(XXDM, XXGROUP)
     */
    val isExternalSpace
        get() = type == ConversationType.XXDM || type == ConversationType.XXGROUP

    /**
     * 일반적인 DM인가
     */
    val isDm get() = type in listOf(ConversationType.DM, ConversationType.XDM, ConversationType.XXDM)

    /**
     * 일반적인 그룹/스페이스 그룹인가
     * ORG_GROUP 포함
     */
    val isGroup
        get() = type == ConversationType.GROUP ||
            type == ConversationType.ORG_GROUP ||
            type == ConversationType.XGROUP ||
            type == ConversationType.XXGROUP ||
            type == ConversationType.SGROUP ||
            type == ConversationType.SXGROUP

    /**
     * SecretGroup인가
     */
    val isSecret
        get() = type == ConversationType.SGROUP || type == ConversationType.SXGROUP

    /**
     * 나와의 대화인가
     */
    val isMe get() = type == ConversationType.ME

    /**
     * 대화방이 고정되었는가
     */
    val isPin get() = (pinnedTime ?: 0) > 0

    /**
     * 대화방이 활성화 되었는가
     */
    val isActivated: Boolean get() = status == ConversationStatus.ACTIVATED

    /**
     * Uses lastMessageTimeInSeconds when it is positive and otherwise falls back to updateTime.
     * Because from() sets lastMessageTimeInSeconds to messagePreview?.sentTime ?: 0, a room
     * without a preview that has updateTime 500 formats 500.
     */
    fun formattedLastUpdatedTime(context: Context): String =
        DateFormatSpec.ConversationList(
            context,
            when {
                /* 일반적으로 MessagePreview의 send_at이 return된다. */
                lastMessageTimeInSeconds > 0 -> lastMessageTimeInSeconds

                /* 드물겠지만, Message preview가 없는 대화방의 경우 `conversation.updated_at`을 보여준다. */
                else -> updateTime
            }
        ).format()

    /**
     * Returns 0 because no CONTENTS_FILE_DESCRIPTOR flag is needed; none of the written fields is
     * a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in Creator.createFromParcel. Inserting, removing or
     * reordering a single write shifts every later read, and the mismatch is not detected.
     * Booleans are written as 1 or 0, and enums are written by their name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(type.name)
        dest.writeString(avatarUrl)
        dest.writeLong(lastMessageId)
        dest.writeLong(lastDisplayMessageId)
        dest.writeInt(usersCount)
        dest.writeInt(if (isInvitable) 1 else 0)
        dest.writeInt(if (allowPush) 1 else 0)
        dest.writeLong(ownerId)
        dest.writeInt(if (isOwner) 1 else 0)
        dest.writeInt(if (isAppBadge) 1 else 0)
        dest.writeInt(badgeCount)
        dest.writeInt(lastMessageTimeInSeconds)
        // The list size is written before its elements so that the reader can build List(size) {
        // readLong() }. An empty list writes only 0.
        dest.writeInt(displayUserIds.count())
        displayUserIds.forEach { dest.writeLong(it) }
        dest.writeString(displayName)
        // For nullable fields, a presence flag is written first and the value follows only when
        // present. For example, a null pinnedTime writes just 0, while 30 writes 1 and then 30.
        dest.writeInt(pinnedTime?.let { 1 } ?: 0)
        pinnedTime?.let { dest.writeInt(it) }
        dest.writeInt(updateTime)
        // nullable 값은 존재 여부(0/1)를 먼저 쓴 뒤 값을 쓴다.
        if (hasFailMessage == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // A nullable Boolean takes two ints: null writes 0, true writes 1 then 1, and false
            // writes 1 then 0. The reader maps these back to null, true and false.
            dest.writeInt(if (hasFailMessage) 1 else 0)
        }
        dest.writeLong(spaceId)
        dest.writeInt(lastSeenMessageId?.let { 1 } ?: 0)
        lastSeenMessageId?.let { dest.writeLong(it) }
        dest.writeInt(initUserId?.let { 1 } ?: 0)
        initUserId?.let { dest.writeLong(it) }
        dest.writeInt(if (authenticated) 1 else 0)
        dest.writeInt(if (isLock) 1 else 0)
        dest.writeString(status.name)
        dest.writeInt(messagePreview?.let { 1 } ?: 0)
        // The preview writes itself after its flag, so its layout must match
        // MessagePreviewDto.CREATOR, which the reader calls at this position.
        messagePreview?.writeToParcel(dest, flags)
        dest.writeInt(lastReplyMessageId?.let { 1 } ?: 0)
        lastReplyMessageId?.let { dest.writeLong(it) }
        dest.writeInt(lastMentionMessageId?.let { 1 } ?: 0)
        lastMentionMessageId?.let { dest.writeLong(it) }
        dest.writeInt(retentionPeriod?.let { 1 } ?: 0)
        // Same flag-then-long pattern as the message ids above; a null retention period writes
        // only the 0 flag.
        retentionPeriod?.let(dest::writeLong)
        dest.writeInt(maxRetentionPeriod?.let { 1 } ?: 0)
        maxRetentionPeriod?.let(dest::writeLong)
        if (isBot == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (isBot) 1 else 0)
        }
        if (agit == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(agit.count())
            // Agit entries are written as a presence flag, then a count, then each item's own
            // parcel data. A non-null empty list therefore writes 1 and 0, and it is read back as
            // an empty list, not null.
            agit.forEach { agit -> agit.writeToParcel(dest, flags) }
        }
    }

    @Suppress("CyclomaticComplexMethod")
    class Creator : Parcelable.Creator<Conversation> {

        /**
         * Reads each field in writeToParcel's order. valueOf throws if the stored enum name is
         * unknown, and the !! on type, status and displayName throws if that string reads back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = Conversation(
            id = parcel.readLong(),
            name = parcel.readString(),
            type = ConversationType.valueOf(parcel.readString()!!),
            avatarUrl = parcel.readString(),
            lastMessageId = parcel.readLong(),
            lastDisplayMessageId = parcel.readLong(),
            usersCount = parcel.readInt(),
            isInvitable = parcel.readInt() != 0,
            allowPush = parcel.readInt() != 0,
            ownerId = parcel.readLong(),
            isOwner = parcel.readInt() != 0,
            isAppBadge = parcel.readInt() != 0,
            badgeCount = parcel.readInt(),
            lastMessageTimeInSeconds = parcel.readInt(),
            displayUserIds = List(parcel.readInt()) { parcel.readLong() },
            displayName = parcel.readString()!!,
            pinnedTime = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            updateTime = parcel.readInt(),
            hasFailMessage = parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            spaceId = parcel.readLong(),
            lastSeenMessageId = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
            initUserId = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
            authenticated = parcel.readInt() != 0,
            isLock = parcel.readInt() != 0,
            status = ConversationStatus.valueOf(parcel.readString()!!),
            messagePreview = parcel.readInt().let {
                // Reads the preview only when the flag is nonzero. Otherwise nothing was written
                // for it, so the parcel position is left for the next field.
                if (it == 0) null else MessagePreviewDto.CREATOR.createFromParcel(parcel)
            },
            lastReplyMessageId = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
            lastMentionMessageId = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
            retentionPeriod = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
            maxRetentionPeriod = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
            isBot = parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            agit = parcel.readInt().let {
                // A zero flag gives null. Otherwise the count is read first, then that many
                // AgitInfo items in sequence.
                if (it == 0) null else List(parcel.readInt()) { AgitInfo.CREATOR.createFromParcel(parcel) }
            }
        )

        /**
         * Framework-required array allocator; the slots start as null and are filled by the
         * caller.
         */
        override fun newArray(size: Int): Array<Conversation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android's Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Conversation> = Creator()

        /**
         * Builds the UI model for the given account from a stored room. isOwner holds when the
         * account id equals hostUserId, the badge setting comes from the caller, and nullable
         * database ids and the display name fall back to 0 and "".
         */
        fun from(
            accountId: AccountId,
            entity: ConvoAndExtra,
            sendMessageCache: SendMessageCache,
            isBadge: Boolean,
        ): Conversation {
            // For secret room types, the failed-send flag comes from the in-memory send cache for
            // this account and room. It is true if any cached message has upload state FAILED, and
            // false if the cache holds no messages.
            val hasFailMessage = if (ConversationType.convert(entity.conversation.type).isSecret) {
                sendMessageCache.messages(
                    AccountConversationId(accountId, entity.conversation.id)
                ).values.any { it.currentUploadState == State.FAILED }
            } else {
                // Non-secret rooms use the failure flag already stored with the entity.
                entity.hasFailMessage
            }

            // Inside run, bare names resolve to entity.conversation's properties. badgeCount,
            // isLocked and isBot are taken from the wrapping entity itself, and hasFailMessage
            // refers to the local value computed above.
            return entity.conversation.run {
                Conversation(
                    id = id,
                    name = name,
                    type = ConversationType.convert(type),
                    avatarUrl = avatarUrl,
                    isInvitable = isInvitable,
                    allowPush = allowPush,
                    ownerId = hostUserId,
                    isOwner = accountId.value == hostUserId,
                    isAppBadge = isBadge,
                    badgeCount = entity.badgeCount,
                    lastMessageTimeInSeconds = messagePreview?.sentTime ?: 0,
                    updateTime = updateTime,
                    lastMessageId = lastMessageId ?: 0,
                    lastDisplayMessageId = lastDisplayMessageId ?: 0,
                    messagePreview = messagePreview,
                    displayName = displayName ?: "",
                    usersCount = usersCount,
                    displayUserIds = displayUserIds,
                    pinnedTime = pinnedTime,
                    hasFailMessage = hasFailMessage,
                    spaceId = spaceId ?: 0,
                    lastSeenMessageId = lastSeenMessageId,
                    initUserId = initUserId,
                    authenticated = authenticated,
                    isLock = entity.isLocked,
                    status = ConversationStatus.convert(status),
                    lastMentionMessageId = lastMentionMessageId,
                    lastReplyMessageId = lastReplyMessageId,
                    retentionPeriod = retentionPeriod,
                    maxRetentionPeriod = retentionMaxPeriod,
                    isBot = entity.isBot,
                    agit = agit,
                )
            }
        }

        // 임시 대화방
        @Deprecated("더 이상 사용하지 않음")
        fun stubTempConversation(convoId: Long) = Conversation(
            id = convoId,
            name = null,
            type = ConversationType.DM,
            avatarUrl = null,
            allowPush = true,
            isOwner = false,
            pinnedTime = null,
            status = ConversationStatus.ACTIVATED
        )

        // 대화 상대 추천 리스트
        @Deprecated("더 이상 사용하지 않음")
        fun from(dto: SuggestConvoDto): Conversation {
            // Suggestion entries carry no ownership or pin data, so allowPush is fixed to true,
            // isOwner to false and pinnedTime to null. Both name and displayName take
            // dto.displayName, and a null displayUserIds becomes an empty list.
            return Conversation(
                id = dto.id,
                name = dto.displayName,
                type = ConversationType.convert(dto.type),
                avatarUrl = dto.avatarUrl,
                usersCount = dto.usersCount,
                allowPush = true,
                isOwner = false,
                pinnedTime = null,
                displayName = dto.displayName,
                displayUserIds = dto.displayUserIds ?: listOf(),
                status = ConversationStatus.convert(dto.status),
            )
        }

        // Convert SearchItemConvoDto to Conversation.
        @Deprecated("더 이상 사용하지 않음")
        fun from(searchItemConvoDto: SearchItemConvoDto): Conversation {
            // Search results fill the same fixed defaults as suggestions, and they additionally
            // keep the message preview and derive authenticated from the secrets.
            return Conversation(
                id = searchItemConvoDto.id,
                name = searchItemConvoDto.displayName,
                type = ConversationType.convert(searchItemConvoDto.type),
                avatarUrl = searchItemConvoDto.avatarUrl,
                usersCount = searchItemConvoDto.usersCount,
                allowPush = true,
                isOwner = false,
                pinnedTime = null,
                displayName = searchItemConvoDto.displayName,
                displayUserIds = searchItemConvoDto.displayUserIds ?: listOf(),
                authenticated = searchItemConvoDto.run {
                    // Authenticated only when both secrets are present and non-blank. For example,
                    // a non-blank spaceSecret with a null userSecret gives false.
                    !spaceSecret.isNullOrBlank() && !userSecret.isNullOrBlank()
                },
                status = ConversationStatus.convert(searchItemConvoDto.status),
                messagePreview = searchItemConvoDto.messagePreview,
            )
        }
    }
}
