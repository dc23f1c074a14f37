package com.kakao.agit.listener

import com.kakao.agit.model.Template
import com.kakao.agit.model.file.MediaStoreFile

/**
 * What the post editor's panels tell the editor: a file removed from or tapped in the attachment panel, an image
 * or video whose upload has finished (its stash id, to place in the text), an upload running or done, a template
 * picked from the template sheet.
 */
interface WriteContentListener {
    fun onAttachmentRemoved(uniqId: String, position: Int)
    fun onAttachmentClicked(item: MediaStoreFile, position: Int)
    fun onImageSelected(uniqId: Long)
    fun onVideoSelected(uniqId: Long)
    fun onUploadStateChanged(isUploading: Boolean)
    fun onTemplateSelected(template: Template)
}
