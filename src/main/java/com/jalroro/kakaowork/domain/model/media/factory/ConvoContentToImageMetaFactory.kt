/*
 * Wraps a ready-made image list with its conversation id and index into a conversation group,
 * passing all three unchanged.
 */
package com.jalroro.kakaowork.domain.model.media.factory

import com.jalroro.kakaowork.domain.model.media.ImageMeta

class ConvoContentToImageMetaFactory(
    private val convoId: Long,
    private val index: Int,
    private val list: List<ImageMeta>
) : ImageMetaFactory {
    override fun create(): ImageMetaGroup {
        return ImageMetaGroup.ConvoImageMetaGroup(convoId, index, list)
    }
}
