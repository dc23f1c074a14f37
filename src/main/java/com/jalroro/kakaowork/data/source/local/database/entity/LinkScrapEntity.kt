/*
 * Caches a scraped link preview for a message, or marks that the URL got no preview. A negative
 * updatedAt is that marker, and isAntiScrap reads it.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

import com.jalroro.kakaowork.data.source.remote.model.LinkScrapDto

data class LinkScrapEntity(
    val messageId: Long,
    val url: String,
    val imageUrl: String,
    val title: String,
    val desc: String,
    val host: String,
    val suspected: Int,
    val updatedAt: Long,
) {
    /** 안티 스크랩 여부 판별: 생성 시점이 음수(-1L)이면 안티 스크랩 */
    val isAntiScrap = updatedAt < 0

    /**
     * antiScrap leaves every text field empty and suspected at 0, so only updatedAt of -1 sets it
     * apart from a real scrap.
     */
    companion object {
        /** 안티 스크랩 엔티티 생성 */
        fun antiScrap(messageId: Long, sourceUrl: String) =
            LinkScrapEntity(messageId, sourceUrl, "", "", "", "", 0, -1L)

        /**
         * Saves sourceUrl as the url and not a URL from the DTO. It stamps the current time, which
         * is not negative, so isAntiScrap is false.
         */
        fun from(messageId: Long, dto: LinkScrapDto, sourceUrl: String) =
            LinkScrapEntity(
                messageId,
                sourceUrl,
                dto.imageUrl,
                dto.title,
                dto.desc,
                dto.host,
                dto.suspected,
                System.currentTimeMillis()
            )
    }
}
