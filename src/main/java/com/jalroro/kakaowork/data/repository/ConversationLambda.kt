package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.realtime.service.RTConversationService

import io.teltevio.videoroomkit.tracker.Track

import kotlinx.coroutines.flow.merge

/**
 * Shares one class between two lambda bodies; [classId] picks which one runs.
 */
class ConversationLambda(
   private val classId: Int,
) : (Any?) -> Any {

   override fun invoke(value: Any?): Any =
      when (classId) {
         0 -> {
            // Joined and left events of the conversation channel, as one stream
            val service = value as RTConversationService
            // merge interleaves both streams as events arrive, so joined and left events keep no
            // fixed order.
            merge(
               ObserveChangeMemberJoinedMapFlow(service.observeJoined()),
               ObserveChangeMemberLeftMapFlow(service.observeLeft()),
            )
         }
         else -> {
            // Any classId other than 0 must be given a Track, or the cast throws.
            val track = value as Track
            track.common.section = "참여자 목록"
            // Returns Unit to satisfy the Any return type.
            Unit
         }
      }
}
