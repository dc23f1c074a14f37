/*
 * Marks image-detail items that can be saved, and expands a bundle into its downloadable members.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

interface Downloadable : ImageDetailItem {

    val size: Long
    val name: String

    fun getDownloadBundle(shouldBundle: Boolean): List<Downloadable> {
        return if (shouldBundle && this is ImageBundle) {
            // Members that are not Downloadable are dropped, so the returned list may be empty.
            getBundle().filterIsInstance<Downloadable>()
        } else {
            listOf(this)
        }
    }

    val messageId: Long?
    val conversationId: Long?
}
