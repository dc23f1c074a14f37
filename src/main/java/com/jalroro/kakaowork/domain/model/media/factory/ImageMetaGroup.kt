/*
 * Closed set of image groupings: one keyed by user for profile images, one by conversation with an
 * index.
 */
package com.jalroro.kakaowork.domain.model.media.factory

import com.jalroro.kakaowork.domain.model.media.ImageMeta

sealed class ImageMetaGroup {
    data class ProfileImageMetaGroup(val userId: Long, val mediaList: List<ImageMeta>) :
        ImageMetaGroup()

    data class ConvoImageMetaGroup(
        val convoId: Long,
        val index: Int,
        val mediaList: List<ImageMeta>
    ) : ImageMetaGroup()
}
