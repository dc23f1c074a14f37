package com.jalroro.kakaowork.domain.model.account

/**
 * @param id - link id
 * @param url - link url
 * @param code - invitation code
 * @param expireTime - expire time
 */
data class LinkInvitation(
    val id: String,
    val url: String,
    val code: String,
    val expireTime: Int
) {
    companion object {

        /**
         * Returns a new blank invitation on each call, with empty strings and expireTime 0.
         */
        fun empty() = LinkInvitation(
            id = "",
            url = "",
            code = "",
            expireTime = 0
        )
    }
}
