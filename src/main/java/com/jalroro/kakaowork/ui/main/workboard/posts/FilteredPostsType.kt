package com.jalroro.kakaowork.ui.main.workboard.posts

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.jalroro.kakaowork.R

/**
 * Which posts the filtered list shows: another user's, the signed-in user's own, or the bookmarked
 * ones; with the screen's title, empty view and page-view name.
 */
enum class FilteredPostsType(
    @StringRes val titleRes: Int,
    @DrawableRes val emptyIconRes: Int,
    @StringRes val emptyStringRes: Int,
    val pageView: String,
) {
    OTHER_POST(R.string.btn_workboard_user_post, R.drawable.ic_empty_posts, R.string.workboard_empty_posts, "user posts"),
    MY_POST(R.string.workboard_my_posts, R.drawable.ic_empty_posts, R.string.workboard_empty_posts, "my posts"),
    BOOKMARK(R.string.workboard_bookmark, R.drawable.ic_empty_posts, R.string.workboard_empty_bookmarks, "bookmarked posts"),
}
