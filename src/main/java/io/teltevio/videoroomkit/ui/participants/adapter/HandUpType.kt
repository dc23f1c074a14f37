/*
 * The two row kinds of HandUpAdapter: a count header holding every raised hand, and a single
 * raised hand.
 */
package io.teltevio.videoroomkit.ui.participants.adapter

import io.teltevio.videoroomkit.entity.Hands

sealed class HandUpType {
    class HandsDownActionTitle(val handUps: List<Hands>) : HandUpType()
    class HandsUp(val hands: Hands) : HandUpType()
}
