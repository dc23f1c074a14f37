/*
 * Pairs one URI's info with a flag for sending it as a file.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.attachment

data class UploadInfo(
    val uriInfo: UriInfo,
    val asFile: Boolean
)
