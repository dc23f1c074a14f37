package com.jalroro.kakaowork.data.source.remote.model.conversation

/**
 * @param joinedMember : 초대된 멤버
 * @param leftMember : 퇴장된 멤버
 */
data class ChangedConvoMember(
    val joinedMember: List<Long>,
    val leftMember: List<Long>
)
