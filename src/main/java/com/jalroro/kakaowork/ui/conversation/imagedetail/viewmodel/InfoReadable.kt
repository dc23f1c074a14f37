/*
 * Exposes file size, pixel dimensions and file name for an image detail item.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

interface InfoReadable : ImageDetailItem {
    val size: Long
    val width: Int
    val height: Int
    val name: String
}
