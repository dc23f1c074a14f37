/*
 * Notification tabs, each pairing a title string, a scope value, and the icon and text shown when
 * its list is empty.
 */
package com.kakao.agit.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.jalroro.kakaowork.R

enum class WorkboardNotificationType(@StringRes val titleRes: Int, val scope: String, @DrawableRes val emptyViewIcon: Int, @StringRes val emptyViewText: Int) {
    /**
     * Entries are declared in tab order, and ordinal and values() follow this order, so reordering
     * entries changes both.
     */
    ALL(R.string.workboard_txt_all        , "all"     , R.drawable.workboard_ic_no_notice_img     , R.string.workboard_no_notice),
    ME(R.string.workboard_mention_on_me    , "personal", R.drawable.workboard_ic_no_mention_img    , R.string.workboard_no_mention),
    TEAM(R.string.workboard_mention_on_group, "group"   , R.drawable.workboard_ic_no_teammention_img, R.string.workboard_no_teammention),
    INVITATION(R.string.workboard_invitation, ""        , R.drawable.workboard_ic_no_invite_img     , R.string.workboard_no_invite)
}
