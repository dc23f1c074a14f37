package com.jalroro.kakaowork.ui.user.profile.item

/** A row of the profile edit lists. */
interface EditItem
