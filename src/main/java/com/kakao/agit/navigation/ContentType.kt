package com.kakao.agit.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.jalroro.kakaowork.R

/**
 * The lists MainContentActivity shows: the user's posts, personal and team mentions, bookmarks; each with its
 * title, search hint, empty state and the feed the server gives it under ([requestType], `/api/feeds/{type}`).
 */
enum class ContentType(
    @StringRes val titleRes: Int,
    @StringRes val hintRes: Int,
    @DrawableRes val emptyImageRes: Int,
    @StringRes val emptyTextRes: Int,
    val requestType: String,
) {
    MY_POST(R.string.workboard_my_posts, R.string.workboard_hint_for_user_post, R.drawable.workboard_ic_no_written_img,
        R.string.workboard_no_written, "my_posts"),
    MENTION(R.string.workboard_mention_on_me, R.string.workboard_hint_for_user_post, R.drawable.workboard_ic_no_mention_img,
        R.string.workboard_no_mention, "mentions"),
    TEAM_MENTION(R.string.workboard_mention_on_group, R.string.workboard_hint_for_user_post,
        R.drawable.workboard_ic_no_teammention_img, R.string.workboard_no_teammention, "team_mentions"),
    BOOKMARK(R.string.workboard_bookmark, R.string.workboard_hint_for_user_post, R.drawable.workboard_ic_no_written_img,
        R.string.workboard_empty_bookmarks, "bookmarks")
}
