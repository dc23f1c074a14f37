/*
 * Adds bundle membership and a position to an image-detail item, and checks expiry against the
 * current time.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

import kotlin.time.DurationUnit
import kotlin.time.toDuration

interface ImageBundle : ImageDetailItem {

    val isBundled: Boolean
    fun getBundle(): List<ImageDetailItem>
    val index: Int

    // expireAt is compared against the current time in whole seconds
    override fun isExpired(): Boolean {
        // A zero or negative expireAt means the item never expires; milliseconds are converted
        // before the comparison.
        if (expireAt > 0 && expireAt < System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS).toLong(DurationUnit.SECONDS)) {
            return true
        }
        return false
    }
}
