/*
 * Describes one image or video entry. Its var selection fields count in data-class equals and
 * hashCode, so toggling them in place changes equality.
 */
package com.jalroro.kakaowork.data.source.remote.model.media

data class MediaItem(
    val mediaPath: String? = "",
    val imageId: Long = 0,
    val size: Long = 0,
    val duration: Int = 0,      // 재생시간
    val dateModified: Long = 0,
    val sizeChecked: Boolean = false,
    val mimeType: String = "",

    var isCheckedState: Boolean = false,
    var selectedOrder: Int = 0,

    /**
     * 회전된 사진
     */
    var needRotate: Boolean = false
)
