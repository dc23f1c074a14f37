package com.jalroro.kakaowork.ui.user.profile.item

/** The trailing "add" row of an edit section: tapping it runs [action]. */
class LazyItem(val action: () -> Unit) : EditItem
