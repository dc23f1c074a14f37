/*
 * Room entity holding one notice per account and conversation: its text, source message, creation
 * time, fold state stored as a string, and a new flag. The companion builds a placeholder row for
 * a conversation with no notice.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.NoticeFoldState

/**
 * The composite key allows one recent notice per conversation within an account, and deleting the
 * account cascades here.
 */
@Entity(tableName = "recent_notice",
    primaryKeys = ["accountId", "conversationId"],
    foreignKeys = [ForeignKey(
        entity = AccountEntity::class,
        parentColumns = ["id"],
        childColumns = ["accountId"],
        onDelete = ForeignKey.CASCADE)
    ]
)
data class RecentNoticeEntity(
    @NonNull
    @ColumnInfo(index = true)
    val accountId: AccountId,

    @NonNull
    val conversationId: Long,

    @NonNull
    val noticeId: Long,

    @NonNull
    val text: String,

    @NonNull
    val sourceMessageId: Long,

    @NonNull
    val createTime: Int,

    @NonNull
    val noticeFold: String,

    @NonNull
    @ColumnInfo(defaultValue = "0")
    val isNew: Boolean
) {
    companion object {
        /**
         * Uses -1 for the notice id, source message and time, empty text, the DISMISS fold type
         * and isNew false, so every field reads as absent.
         */
        fun empty(accountId: AccountId, convoId: Long) = RecentNoticeEntity(
            accountId = accountId,
            conversationId = convoId,
            noticeId = -1L,
            text = "",
            sourceMessageId = -1L,
            createTime = -1,
            noticeFold = NoticeFoldState.DISMISS.type,
            isNew = false
        )
    }
}
