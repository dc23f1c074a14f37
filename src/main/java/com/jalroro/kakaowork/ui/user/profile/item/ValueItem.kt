package com.jalroro.kakaowork.ui.user.profile.item

/** A value row of the profile screen: a telephone row offers a call, [onClick] runs on a tap. */
data class ValueItem(
    val value: String,
    val isTelephone: Boolean = false,
    val onClick: ((ValueItem) -> Unit)? = null
) : EditItem
