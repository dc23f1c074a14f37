package com.jalroro.kakaowork.ui.user.profile.item

/** The header row of a profile section. */
data class ProfileSectionItem(val section: Section) : EditItem
