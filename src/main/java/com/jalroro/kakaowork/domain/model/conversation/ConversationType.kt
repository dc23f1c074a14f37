package com.jalroro.kakaowork.domain.model.conversation

/**
 *
 * Database (conversation)
 * - 채팅방 타입 (0: dm, 1: 그룹방, 2: 나와의 채팅방, 3: 타 부서 회의방, 4: 외부와의 dm 방, 5: 외부 회의방)
 *
 */
enum class ConversationType(val type: String) {

    DM("dm"),
    GROUP("group"),
    ME("im"),
    ORG_GROUP("org"),
    XDM("xdm"),
    XGROUP("xgroup");

    companion object {
        fun convert(type: String?): ConversationType? {
            // Matching is case-sensitive, and a null or unknown type gives null, unlike
            // ConversationStatus.convert.
            return values().firstOrNull { it.type == type }
        }
    }

}
