/*
 * Defines a shared Notice whose ids and createTime are all -1 and which isDeleted reports as not
 * deleted.
 */
@file:JvmName("NoticeKt")

package com.jalroro.kakaowork.domain.model.conversation.notice

val EMPTY_NOTICE = Notice(-1L, -1L, "", -1L, -1L, -1L, -1)
