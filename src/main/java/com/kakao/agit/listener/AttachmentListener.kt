package com.kakao.agit.listener

import com.kakao.agit.model.file.MediaStoreFile

/**
 * What the attachment panel tells its screen: a file removed from it, a picked image or video whose upload has
 * finished (its stash id), a file picked.
 */
interface AttachmentListener {
    fun onRemoveAttachment(uniqId: String, position: Int)
    fun onImageUploaded(item: Long)
    fun onVideoUploaded(item: Long)
    fun onFileSelected(item: MediaStoreFile, position: Int)
}
