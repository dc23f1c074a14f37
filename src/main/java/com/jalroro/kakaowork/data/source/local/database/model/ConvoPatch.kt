/*
 * Turns one sync response into the conversation updates and deletions that are applied locally.
 */
package com.jalroro.kakaowork.data.source.local.database.model

import com.jalroro.kakaowork.data.source.remote.model.ConvoSyncResp

import app.client.core.data.source.local.database.entity.Conversation

data class ConvoPatch(
    val convoAndBadges: List<ConvoAndBadgeCount>,
    val deleteIds: List<Long>,
) {
    companion object {
        fun from(response: ConvoSyncResp): ConvoPatch {
            // Indexes badge counts by conversation id; if an id repeats, the later count
            // overwrites the earlier one.
            val badges = mutableMapOf<Long, Int>().apply {
                for (badge in response.badges) {
                    put(badge.id, badge.count)
                }
            }

            // Each updated conversation is paired with its badge count and user secret, while
            // deleteIds pass through unchanged.
            val convoAndBadges = response.updatedConversations.map { dto ->
                val convo = Conversation.from(dto)
                ConvoAndBadgeCount(
                    conversation = convo,
                    // If there's no badge, it's 0.
                    badgeCount = badges.getOrDefault(dto.id, defaultValue = 0),
                    userConvoSecret = dto.userSecret
                )
            }

            return ConvoPatch(
                convoAndBadges = convoAndBadges,
                deleteIds = response.deleteIds
            )
        }
    }
}
