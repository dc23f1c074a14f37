/*
 * Room table keyed by file name that stores an upload token, endpoint and canUpload flag, giving
 * one row per file.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "upload_token")
data class UploadTokenEntity(
    @NonNull
    @PrimaryKey
    val fileName: String,

    @NonNull
    val canUpload: Boolean,
    @NonNull
    val uploadToken: String,

    @NonNull
    val uploadEndPoint: String,
)
