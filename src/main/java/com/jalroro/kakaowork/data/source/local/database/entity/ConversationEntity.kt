/*
 * Holds one conversation's stored state for a given account, built either as a placeholder through
 * empty or from a server ConversationDto through from. The from mapping copies most fields one to
 * one. It renames updatedTime to updateTime, lifts the retention values and agit list out of the
 * nested configs, and reduces the two secrets to a single authenticated flag, so the entity never
 * carries the secrets themselves.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

import com.jalroro.kakaowork.data.source.remote.model.ConversationDto
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.AgitInfo
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

/**
 * The authenticated flag defaults to false when a caller does not pass it. Both companion builders
 * set it explicitly.
 */
data class ConversationEntity(
    val accountId: AccountId,
    val id: Long,
    val type: String,
    val avatarUrl: String?,
    val name: String?,
    val hostUserId: Long,
    val isInvitable: Boolean,
    val allowPush: Boolean,
    val lastMessageId: Long?,
    val lastDisplayMessageId: Long?,
    val messagePreview: MessagePreviewDto?,
    val usersCount: Int,
    val displayUserIds: List<Long>,
    val displayName: String?,
    val pinnedTime: Int?,
    val updateTime: Int,
    val spaceId: Long?,
    val lastSeenMessageId: Long?,
    val initUserId: Long?,
    val authenticated: Boolean = false,
    val status: String?,
    val lastReplyMessageId: Long?,
    val lastMentionMessageId: Long?,
    val retentionPeriod: Long?,
    val retentionMaxPeriod: Long?,
    val agit: List<AgitInfo>?
) {
    companion object {
        /**
         * Builds a placeholder with id 0, the DM type, push allowed and no users. Its spaceId is
         * 0L rather than null, so a null check on spaceId does not flag this placeholder.
         */
        fun empty(accountId: AccountId): ConversationEntity {
            return ConversationEntity(
                accountId = accountId,
                id = 0L,
                type = ConversationType.DM.type,
                avatarUrl = null,
                name = null,
                hostUserId = 0L,
                isInvitable = false,
                allowPush = true,
                lastMessageId = null,
                lastDisplayMessageId = null,
                messagePreview = null,
                usersCount = 0,
                displayUserIds = emptyList(),
                displayName = null,
                pinnedTime = null,
                updateTime = 0,
                spaceId = 0L,
                lastSeenMessageId = null,
                initUserId = null,
                authenticated = false,
                status = null,
                lastReplyMessageId = null,
                lastMentionMessageId = null,
                retentionPeriod = null,
                retentionMaxPeriod = null,
                agit = null
            )
        }

        /**
         * The authenticated flag is true only when spaceSecret and userSecret are both non-null
         * and contain non-whitespace text. For example, spaceSecret "abc" with userSecret " "
         * gives false. The two retention values and agit become null when configs is null, and the
         * retention values are also null when configs.secure is null. That happens through the
         * safe-call chain rather than any explicit check.
         */
        fun from(accountId: AccountId, dto: ConversationDto): ConversationEntity {
            return ConversationEntity(
                accountId = accountId,
                id = dto.id,
                type = dto.type,
                avatarUrl = dto.avatarUrl,
                name = dto.name,
                hostUserId = dto.hostUserId,
                isInvitable = dto.isInvitable,
                allowPush = dto.allowPush,
                lastMessageId = dto.lastMessageId,
                lastDisplayMessageId = dto.lastDisplayMessageId,
                messagePreview = dto.messagePreview,
                usersCount = dto.usersCount,
                displayUserIds = dto.displayUserIds,
                displayName = dto.displayName,
                pinnedTime = dto.pinnedTime,
                updateTime = dto.updatedTime,
                spaceId = dto.spaceId,
                lastSeenMessageId = dto.lastSeenMessageId,
                initUserId = dto.initUserId,
                authenticated = dto.spaceSecret.isNullOrBlank().not() && dto.userSecret.isNullOrBlank().not(),
                status = dto.status,
                lastReplyMessageId = dto.lastReplyMessageId,
                lastMentionMessageId = dto.lastMentionMessageId,
                retentionPeriod = dto.configs?.secure?.retentionPeriod,
                retentionMaxPeriod = dto.configs?.secure?.retentionMaxPeriod,
                agit = dto.configs?.agit
            )
        }
    }
}
