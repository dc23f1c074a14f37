package com.kakao.agit.navigation

/**
 * The lists MainContentActivity shows: the user's posts, personal and team mentions, bookmarks.
 */
enum class ContentType {
    MY_POST,
    MENTION,
    TEAM_MENTION,
    BOOKMARK
}
