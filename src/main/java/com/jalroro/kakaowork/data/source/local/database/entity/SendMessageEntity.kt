/*
 * Room entity for an outgoing message, keyed by request id together with account, so the same
 * request id may appear under different accounts. It keeps the conversation, the content (text,
 * blind text, emoticon, attachment URIs), any source message and user, a request type and a State.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.State
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.RequestType
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo

@Entity(tableName = "send_message",
    primaryKeys = ["requestId", "accountId"],
    foreignKeys = [ForeignKey(
        entity = AccountEntity::class,
        parentColumns = ["id"],
        childColumns = ["accountId"],
        onDelete = ForeignKey.CASCADE)
    ]
)
/**
 * Upload details are embedded as extra columns and default to null. Room reads them back as null
 * when all of those columns are null.
 */
class SendMessageEntity(
    @NonNull
    val requestId: String,

    @NonNull
    @ColumnInfo(index = true)
    val accountId: AccountId,

    /** conversation id */
    val convoId: Long,
    val type: String,
    val requestType: RequestType,
    val text: String?,
    val blindText: String?,
    val emoticon: String?,

    val createAt: Long,

    val sourceMessageId: Long?,

    val sourceUserId: Long?,
    val attachments: List<UriInfo>,
    val state: State,

    @Embedded
    val uploadedInfoEntity: UploadedInfoEntity? = null
)
