/*
 * Defines the shared shape of items in the image detail viewer: ids, URLs, timing, expiry and
 * security flags. A companion DiffUtil callback compares two items by handing them to the
 * ImageMeta or ImageDetailWorkboardItem callback, but only when both items are of the same one of
 * those types. Any other pairing counts as different.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

import android.content.Context
import android.text.format.DateUtils
import androidx.recyclerview.widget.DiffUtil

interface ImageDetailItem {

    val id: Long
    val url: String
    /**
     * Epoch milliseconds, the form that DateUtils.formatDateTime expects.
     */
    val insertedTimeMills: Long
    val userId: Long
    fun isVideo(): Boolean
    val thumbUrl: String?
    fun getThumbNail(widthSize: Int): String?
    val expireAt: Long
    fun isExpired(): Boolean
    val version: Int?
    val isSecurity: Boolean
    val forwardable: Boolean
    val type: String

    /** The date and time the item was posted, as the viewer shows it under the file name. */
    fun getUpdateTimeAt(context: Context): String = DateUtils.formatDateTime(
        context,
        insertedTimeMills,
        DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
    )

    companion object {
        // Mixed pairs, or items of neither type, always compare as different, so DiffUtil removes
        // and reinserts their rows instead of updating them.
        val diffCallback: DiffUtil.ItemCallback<ImageDetailItem> = object : DiffUtil.ItemCallback<ImageDetailItem>() {
            override fun areItemsTheSame(oldItem: ImageDetailItem, newItem: ImageDetailItem): Boolean {
                return if (oldItem is ImageMeta && newItem is ImageMeta) {
                    ImageMeta.diffCallback.areItemsTheSame(oldItem, newItem)
                } else if (oldItem is ImageDetailWorkboardItem && newItem is ImageDetailWorkboardItem) {
                    ImageDetailWorkboardItem.diffCallback.areItemsTheSame(oldItem, newItem)
                } else {
                    false
                }
            }

            // DiffUtil calls this only after areItemsTheSame returns true for the same pair.
            override fun areContentsTheSame(oldItem: ImageDetailItem, newItem: ImageDetailItem): Boolean {
                return if (oldItem is ImageMeta && newItem is ImageMeta) {
                    ImageMeta.diffCallback.areContentsTheSame(oldItem, newItem)
                } else if (oldItem is ImageDetailWorkboardItem && newItem is ImageDetailWorkboardItem) {
                    ImageDetailWorkboardItem.diffCallback.areContentsTheSame(oldItem, newItem)
                } else {
                    false
                }
            }
        }
    }
}
