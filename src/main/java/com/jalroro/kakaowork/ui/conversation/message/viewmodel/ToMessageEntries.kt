/*
 * Turns a raw message list into the rows of the message screen in three passes. First it drops
 * Message items whose retention time has passed. Then it rewrites Message items that have an
 * attachment or a source user id: in grid conversations it sets a download-prevention flag, and
 * otherwise it sets an expiry time. Finally it walks the list, looking at each item's neighbours
 * to decide grouping, spacing, date markers and last-seen markers. It suspends while awaiting the
 * view model's deferred retention periods and last-seen id.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.internal.getExpiresAt
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode
import com.jalroro.kakaowork.ui.conversation.message.adapter.DateMarker
import com.jalroro.kakaowork.ui.conversation.message.adapter.LastSeenMarker
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageEntry
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.conversation.message.adapter.hasDifferenceGrouping
import java.util.TimeZone
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Builds display rows from the message list, adding last-seen and date markers and grouping flags,
 * and returns them reversed.
 */
suspend fun MessageListViewModel.toMessageEntries(
    messages: List<BaseMessage>,
    captureMode: CaptureMode?,
    conversationType: ConversationType,
): List<MessageEntry> {
        val model = this
        var msgList = messages

        // Suspends until the deferred message retention period is available.
        val msgRetentionPeriod = model.messageRetentionPeriod.await()
        // A period of -1 keeps every message; any other non-positive period hides them
        msgList = msgList.filter {
            when (it) {
                is Message -> {
                    when {
                        msgRetentionPeriod == -1L -> true
                        msgRetentionPeriod <= 0L -> false
                        else -> {
                            // The current time is cut to whole seconds (90_500 ms becomes 90), and
                            // the message stays only while getExpiresAt returns a later value.
                            getExpiresAt(it.sendTime.toLong(), msgRetentionPeriod) > System.currentTimeMillis()
                                .toDuration(DurationUnit.MILLISECONDS).toLong(DurationUnit.SECONDS)
                        }
                    }
                }

                else -> {
                    // Items other than Message, such as SendMessage, are never removed by
                    // retention.
                    true
                }
            }
        }

        msgList = msgList.map {
            // The period is awaited for every item; null becomes 0, which turns off the expiry
            // branch below.
            val fileRetentionPeriod = model.fileRetentionPeriod.await() ?: 0L
            // The grid check comes first and applies whatever the file retention is, so grid
            // messages get a security flag but never an expireAt.
            if (conversationType.isGrid && it is Message && (it.hasAttachment() || it.sourceUserId != null)) {
                // The permission is checked for the source user when one is present, otherwise for
                // the sender.
                val accountId = it.sourceUserId ?: it.userId
                val prevent =
                    model.getPreventDownloadResultTypeUseCase.invoke(
                        model.accountId,
                        accountId,
                    ) == SpaceProperty.PreventDownloadResultType.PreventGridDownload
                it.copy(
                    security = prevent,
                )
            } else if (it is Message && (it.hasAttachment() || it.sourceUserId != null) && fileRetentionPeriod > 0L) {
                val sourceMsgId = it.sourceMsgId
                when {
                    // When a source user and source message id are both present, the expiry comes
                    // from the source message; if the lookup returns null, the message is left
                    // unchanged.
                    it.sourceUserId != null && sourceMsgId != null -> {
                        val message = model.messageRepository.getMessage(
                            it.convoId,
                            sourceMsgId,
                            model.accountId,
                            conversationType,
                        )
                        // The expiry follows the send time of the source message
                        message?.let { source ->
                            val inWholeSeconds = source.sendTime.toDuration(DurationUnit.SECONDS)
                                .toLong(DurationUnit.SECONDS)
                            // The retention period is in minutes and the send time in seconds: a
                            // 60-minute period and sendTime 1_000 give 3_600 + 1_000 = 4_600.
                            val elapsedSeconds =
                                fileRetentionPeriod.toDuration(DurationUnit.MINUTES)
                                    .toLong(DurationUnit.SECONDS) + inWholeSeconds

                            it.copy(
                                expireAt = elapsedSeconds,
                            )
                        } ?: it
                    }

                    else -> {
                        // Converting to seconds and back leaves the value unchanged, so this is
                        // the send time itself.
                        val inWholeSeconds = it.sendTime.toDuration(DurationUnit.SECONDS)
                            .toLong(DurationUnit.SECONDS)
                        val elapsedSeconds =
                            fileRetentionPeriod.toDuration(DurationUnit.MINUTES)
                                .toLong(DurationUnit.SECONDS) + inWholeSeconds

                        it.copy(
                            expireAt = elapsedSeconds,
                        )
                    }
                }
            } else {
                it
            }
        }

        // Search highlighting is passed on only in the STOP capture mode; any other mode,
        // including null, gives null.
        val search = if (captureMode == CaptureMode.STOP) model.search else null
        val keywords = if (captureMode == CaptureMode.STOP) model.keywords else null
        val accountId = model.accountId.value

        val lastSeenMessageId = model.lastSeenMessageId.await()

        val type = conversationType
        val selectionHelper = model.selectionHelper
        val captureHelper = model.captureHelper

        val items = arrayListOf<MessageEntry>()

        val tz = TimeZone.getDefault()

        // Neighbours are taken in input order, before the final reversal.
        msgList.forEachIndexed { index, curr ->
            val prev = msgList.getOrNull(index - 1)
            val next = msgList.getOrNull(index + 1)

            // True when the previous message is the last-seen one. A null prev gives a null id, so
            // this is false whenever lastSeenMessageId is set.
            val seen = lastSeenMessageId != null &&
                    (prev == null || accountId != prev.userId) &&
                    prev?.id == lastSeenMessageId
            // The last-seen message itself always ends its group.
            val lastSeen = lastSeenMessageId != null && curr.id == lastSeenMessageId

            // A message with a signature always starts a new group.
            val isFirstChild = curr.signature != null

            // A SendMessage starts a group only when the previous item is not also a SendMessage
            // and the grouping differs.
            val isFirstInGroup = seen || when (curr) {
                is Message -> prev == null || hasDifferenceGrouping(curr, prev)
                is SendMessage -> prev !is SendMessage && hasDifferenceGrouping(curr, prev)
                else -> false
            } || isFirstChild

            // A Message followed by a SendMessage closes its group only when another user sent it.
            val isLastInGroup = lastSeen || when (curr) {
                is Message -> when (next) {
                    is SendMessage -> accountId != curr.userId
                    else -> next == null || hasDifferenceGrouping(curr, next)
                }

                is SendMessage -> next == null
                else -> false
            }

            // Compare the local calendar days of both send times
            val isNextInNewDate = prev?.let {
                val currMillis = curr.sendTime * 1000L
                val prevMillis = it.sendTime * 1000L
                // Adding the zone offset before dividing by one day in milliseconds gives the
                // local day number. For example, at UTC+9, 20:00 UTC on day 0 becomes 29 hours,
                // which is day 1. The first item has no prev, so it always gets a date marker.
                val a = (currMillis + tz.getOffset(currMillis)) / 86_400_000L
                val b = (prevMillis + tz.getOffset(prevMillis)) / 86_400_000L
                a != b
            } ?: true

            // A wide front marks a new block: the first item, a new day, after the last-seen
            // marker, a feed message on either side, or a group head where either message is from
            // another user.
            val isNewBlockMsg = prev == null ||
                    isNextInNewDate ||
                    seen ||
                    curr.isFeedMsg ||
                    prev.isFeedMsg ||
                    isFirstInGroup && (
                    curr.userId != accountId || prev.userId != accountId
                    )

            /* Add Last seen message */
            if (seen) {
                // Markers are added before their message, so in the reversed result each marker
                // comes right after it.
                items += LastSeenMarker(captureHelper = captureHelper)
            }
            /* Add Date grouping message */
            if (isNextInNewDate) {
                items += DateMarker(
                    dateInSeconds = curr.sendTime,
                    captureHelper = captureHelper,
                )
            }
            /* Add the message */
            items += MessageHolder(
                message = curr,
                search = search,
                keywords = keywords,
                isHead = isFirstInGroup,
                isTail = isLastInGroup,
                hasWideFront = isNewBlockMsg,
                conversationType = type,
                selectionHelper = selectionHelper,
                captureHelper = captureHelper,
            )
        }
        // asReversed returns a reversed view backed by items, which is not changed after this
        // point.
        return items.asReversed()
}
