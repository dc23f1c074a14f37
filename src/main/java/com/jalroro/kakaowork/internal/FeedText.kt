/*
 * Builds the localized line for a conversation feed block by choosing one string resource per feed
 * type and filling it with the actor's name, the comma-joined target names or the name of the
 * first linked agit group.
 */
package com.jalroro.kakaowork.internal

import android.content.Context
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.message.block.normal.feed.FeedType

/**
 * The line a conversation shows for a feed (who joined, left or changed what). user is the one
 * who acted, users the ones it was done to; several names are joined with commas. An unknown
 * feed gives "".
 */
fun Block.Normal.Feed.createFeedText(context: Context): String {
    // A missing user gives an empty name rather than null, so the format arguments never print
    // "null".
    val actor = user?.name.orEmpty()
    // With users [Kim, Lee] this is "Kim, Lee"; with users null or empty it falls back to the
    // actor, so a feed that only sets user still names someone.
    val targets = users.orEmpty().joinToString(", ") { it.name }.ifEmpty { actor }
    // Only the first agit entry's group name is used; no entries give an empty name.
    val group = agit?.firstOrNull()?.groupName.orEmpty()
    // The when has no else branch, so each FeedType value needs a case here or this stops
    // compiling.
    return when (feedType) {
        FeedType.USERS_INVITED -> context.getString(R.string.feed_users_invited, actor, targets)
        FeedType.USERS_ENTERED -> context.getString(R.string.feed_users_entered, targets)
        FeedType.USER_LEFT -> context.getString(R.string.feed_users_left, targets)
        FeedType.USER_KICKED -> context.getString(R.string.feed_users_kicked, actor, targets)
        FeedType.BOT_INVITED -> context.getString(R.string.feed_bot_users_invited, actor, targets)
        FeedType.BOT_KICKED -> context.getString(R.string.feed_bot_users_kicked, actor, targets)
        FeedType.BOT_LEFT -> context.getString(R.string.feed_bot_users_left, targets)
        // Cases like this one pass no names, so their strings are shown as written.
        FeedType.CONVO_ORG_OPENED -> context.getString(R.string.feed_org_conversation_opened)
        FeedType.CONVO_NAME_CHANGED -> context.getString(R.string.feed_conversation_name_changed, actor)
        FeedType.CONVO_AVATAR_CHANGED -> context.getString(R.string.feed_conversation_avatar_changed, actor)
        FeedType.CONVO_HOST_CHANGED -> context.getString(R.string.feed_conversation_host_changed, targets)
        FeedType.CAUTION_EXTERNAL_CONVO -> context.getString(R.string.feed_external_conversation_warn)
        FeedType.USER_KICKED_FROM_GRID -> context.getString(R.string.feed_users_kicked_from_grid, targets)
        FeedType.USER_KICKED_FROM_EXTERNAL -> context.getString(R.string.feed_users_kicked_from_external, targets)
        FeedType.SECURE_CONVERSATION_CREATED -> context.getString(R.string.feed_secure_conversation_created)
        FeedType.CONVERSATION_RETENTION_PERIOD_CHANGED -> context.getString(R.string.feed_conversation_retention_period_changed, actor)
        FeedType.CONVERSATION_RETENTION_MAX_PERIOD_CHANGED -> context.getString(R.string.feed_conversation_retention_max_period_changed)
        FeedType.CONVERSATION_AGIT_GROUP_SET -> context.getString(R.string.feed_conversation_agit_group_set, actor, group)
        FeedType.CONVERSATION_AGIT_GROUP_REMOVED -> context.getString(R.string.feed_conversation_agit_group_removed, actor, group)
        FeedType.CONVERSATION_AGIT_GROUP_CHANGED -> context.getString(R.string.feed_conversation_agit_group_changed, actor, group)
        FeedType.UNKNOWN -> ""
    }
}
