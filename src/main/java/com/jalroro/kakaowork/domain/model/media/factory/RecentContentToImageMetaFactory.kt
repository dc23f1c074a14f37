/*
 * Wraps one recent-content media item as a single-image group for the given conversation.
 */
package com.jalroro.kakaowork.domain.model.media.factory

import com.jalroro.kakaowork.domain.model.media.toContentImage
import com.jalroro.kakaowork.domain.model.message.attachment.RecentContentMedia

class RecentContentToImageMetaFactory(
    private val convoId: Long,
    private val recentContentMedia: RecentContentMedia
) : ImageMetaFactory {
    override fun create(): ImageMetaGroup {
        return ImageMetaGroup.ConvoImageMetaGroup(
            convoId, 0,
            listOf(recentContentMedia.toContentImage())
        )
    }
}
