package com.jalroro.kakaowork.domain.model.conversation

import com.jalroro.kakaowork.domain.model.message.MessagePreview
import com.jalroro.kakaowork.domain.model.search.SearchItem
import io.reactivex.Maybe

/**
 *
 * Database (conversation)
 *
 * 채팅방 데이터 모델
 *
 */
data class Conversation(
    val id: Long,                       //    convo ID
    var name: String?,                  //    convo에 설정된 txt 명 (제일 마지막으로 change된 명)

    val convoType: ConversationType,    //    dm, group, im, org

    var avatarUrl: String? = null,      //    convo에 설정된 이미지 (제일 마지막으로 change된 image)

    val lastMessageId: Long = 0,        //    convo에 최신 message
    val lastDisplayMessageId: Long = 0, //    display 되는 lastMessage Id

    val usersCount: Int = 1,            //    해당 convo의 user 수 (본인 포함)

    var isInvitable: Boolean = true,    //    초대 기능 사용 여부

    var allowPush: Boolean,             //    push 알림 수신 여부 (mute 설정 여부)

    val ownerId: Long = 0,              //    convo owner Id

    var badgeCount: Int = 0,            //    local badge count (read)

    val lastSendTime: Int = 0,
    val displayUserIds: List<Long> = listOf(),

    val _displayName: String = "",
    val pinnedTime: Int?,
    var hasFailMessage: Boolean? = null,
    val spaceId: Long = 0,
    val lastSeenMessageId: Long? = null,
    val initUserId: Long? = null,
    val authenticated: Boolean = false,

    val isLock: Boolean = false,        //    채팅방 입력 활성화 상태 (true : 입력 비활성, false : 입력 활성)
    val status: ConversationStatus,

    private val previewEncrypted: MessagePreview? = null
): SearchItem {
    var messagePreview : Maybe<MessagePreview> = Maybe.empty()

    val isGroup get() = convoType == ConversationType.GROUP || convoType == ConversationType.ORG_GROUP ||
            convoType == ConversationType.XGROUP

    val isExternal get() = convoType == ConversationType.XDM || convoType == ConversationType.XGROUP

    /**
     * Ids of zero or below count as temporary, and enableInputLock and enableUpdateAlarm both
     * refuse them.
     */
    val isTemp get() = this.id <= 0

    /**
     * A null or zero pinnedTime both mean unpinned.
     */
    val isPin get() = (this.pinnedTime != null && this.pinnedTime > 0)

    val isActivated get() = this.status == ConversationStatus.ACTIVATED

    /**
     * Input lock needs a positive id, ACTIVATED status and any type but ME.
     */
    fun enableInputLock() = this.id > 0 && this.status == ConversationStatus.ACTIVATED
            && when (convoType) { ConversationType.ME -> false else -> true }

    fun enableInvite(localUserId: Long): Boolean {
        if (convoType == ConversationType.GROUP) {
            // In GROUP, only the owner may still invite once isInvitable is false; every type
            // except ORG_GROUP otherwise allows invites.
            if (localUserId != ownerId && !isInvitable) return false

        } else if (convoType == ConversationType.ORG_GROUP) { // 부서 알림방
            return false
        }

        return true
    }

    fun enableUpdateAlarm() = !isTemp && convoType != ConversationType.ME && isActivated

    /**
     * A null or zero initUserId both count as not initialised.
     */
    fun initialized() = initUserId != null && initUserId > 0

    fun enableUpdateTitle(owner: Boolean): Boolean {
        // An owner may rename any group type, including ORG_GROUP; others may rename only GROUP
        // and XGROUP.
        return if (owner) isGroup else (convoType==ConversationType.GROUP || convoType==ConversationType.XGROUP)
    }

    fun enableLeave(localUserId: Long): Boolean {
        // A group owner cannot leave while others remain; usersCount includes self, so at 1 the
        // owner may leave.
        return !(convoType == ConversationType.ME ||
                convoType == ConversationType.ORG_GROUP ||
                (isGroup && ownerId == localUserId && usersCount > 1))
    }

}
