/*
 * Room table of uploaded attachments keyed by id, with url, access key, size, nullable width and
 * height, and secretVersion defaulting to 1.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "uploaded_attachment")
data class UploadedAttachmentEntity(
    @PrimaryKey
    @NonNull
    val id: Long,

    @NonNull
    val url: String,

    @NonNull
    val accessKey: String,

    @NonNull
    val size: Int,

    val width: Int?,

    val height: Int?,

    val secretVersion: Int = 1
)
