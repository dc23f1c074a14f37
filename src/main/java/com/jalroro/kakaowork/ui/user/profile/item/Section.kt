/*
 * Lists the profile sections in display order. Each constant carries a title string resource and,
 * through ProfileItemCreatorBinding, names the creator class that builds its rows.
 * ProfileEditViewModel walks Section.values(), so reordering the constants reorders the screen.
 */
package com.jalroro.kakaowork.ui.user.profile.item

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.user.profile.item.creator.ProfileAvatarEditItemCreator
import com.jalroro.kakaowork.ui.user.profile.item.creator.ProfileBirthdayItemCreator
import com.jalroro.kakaowork.ui.user.profile.item.creator.ProfileDeparmentItemCreator
import com.jalroro.kakaowork.ui.user.profile.item.creator.ProfileEmailItemCreator
import com.jalroro.kakaowork.ui.user.profile.item.creator.ProfileInformationItemCreator
import com.jalroro.kakaowork.ui.user.profile.item.creator.ProfileLocationItemCreator
import com.jalroro.kakaowork.ui.user.profile.item.creator.ProfileMobileItemCreator
import com.jalroro.kakaowork.ui.user.profile.item.creator.ProfileNameItemCreator
import com.jalroro.kakaowork.ui.user.profile.item.creator.ProfileNicknameItemCreator
import com.jalroro.kakaowork.ui.user.profile.item.creator.ProfilePositionItemCreator
import com.jalroro.kakaowork.ui.user.profile.item.creator.ProfileTelephoneItemCreator
import com.jalroro.kakaowork.ui.user.profile.item.creator.ProfileItemCreatorBinding

/**
 * Keep exempts the enum and its members from removal or renaming by code shrinking.
 */
@Keep
enum class Section(@StringRes val titleRes: Int) {
    /**
     * Its creator returns one avatar row with no section header, unlike the header-first creators
     * of the sections below.
     */
    @ProfileItemCreatorBinding(clazz = ProfileAvatarEditItemCreator::class)
    AVATAR(R.string.profile_hint_picture),

    /**
     * Bound to ProfileInformationItemCreator, which shows profile.introduction.
     */
    @ProfileItemCreatorBinding(clazz = ProfileInformationItemCreator::class)
    INTRODUCTION(R.string.profile_introduction),

    @ProfileItemCreatorBinding(clazz = ProfileNameItemCreator::class)
    NAME(R.string.profile_name),

    @ProfileItemCreatorBinding(clazz = ProfileNicknameItemCreator::class)
    NICKNAME(R.string.profile_nickname),

    @ProfileItemCreatorBinding(clazz = ProfilePositionItemCreator::class)
    POSITION(R.string.profile_position),

    /**
     * The department and email creators can emit several rows after the header, one for each
     * entry.
     */
    @ProfileItemCreatorBinding(clazz = ProfileDeparmentItemCreator::class)
    DEPARTMENT(R.string.profile_department),

    @ProfileItemCreatorBinding(clazz = ProfileMobileItemCreator::class)
    MOBILE(R.string.profile_mobile_phone),

    @ProfileItemCreatorBinding(clazz = ProfileTelephoneItemCreator::class)
    TELEPHONE(R.string.profile_phone),

    @ProfileItemCreatorBinding(clazz = ProfileEmailItemCreator::class)
    EMAIL(R.string.profile_email),

    @ProfileItemCreatorBinding(clazz = ProfileLocationItemCreator::class)
    LOCATION(R.string.profile_location),

    /**
     * Its creator shows "-" unless both birthday month and day are positive.
     */
    @ProfileItemCreatorBinding(clazz = ProfileBirthdayItemCreator::class)
    BIRTHDAY(R.string.profile_birthday)

}
