/*
 * Pairs a notice with its optional fold state and whether it is new.
 */
package com.jalroro.kakaowork.domain.model.conversation.notice

data class RecentNotice(
    val notice: Notice,
    val foldState: NoticeFoldState?,
    val isNew: Boolean,
)
