/*
 * Pairs the Long ids in joinedMember with those in leftMember.
 */
package com.jalroro.kakaowork.domain.model.conversation

data class ChangedConvoMember(
    val joinedMember: List<Long>,
    val leftMember: List<Long>
)
