/*
 * Room entity that stores one message id for each user in a conversation, scoped to an account;
 * the three-column key allows only one row for each account, conversation and user.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Deleting the parent account row removes all of its rows through the cascade, and accountId is
 * indexed for that lookup.
 */
@Entity(tableName = "message_read_info",
    primaryKeys = ["accountId", "convoId", "userId"],
    foreignKeys = [ForeignKey(
        entity = AccountEntity::class,
        parentColumns = ["id"],
        childColumns = ["accountId"],
        onDelete = ForeignKey.CASCADE)
    ]
)
data class MessageReadInfoEntity(
    @NonNull
    @ColumnInfo(index = true)
    val accountId: AccountId,

    @NonNull
    val convoId: Long,

    @NonNull
    val userId: Long,

    val messageId: Long,
)
