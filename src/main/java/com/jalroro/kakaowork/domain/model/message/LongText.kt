/*
 * Serializable record of a long text attachment's file metadata and access key.
 */
package com.jalroro.kakaowork.domain.model.message

import java.io.Serializable

data class LongText(
    val type: String,
    val id: Long,
    val fileName: String,
    val fileSize: Long,
    val fileUrl: String,
    val secretVersion: Int = 1,
    val accessKey: String,
) : Serializable
