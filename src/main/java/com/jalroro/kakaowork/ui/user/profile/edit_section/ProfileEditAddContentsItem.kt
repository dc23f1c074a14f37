/*
 * Profile edit row that carries only addAction, a callback taking no arguments.
 */
package com.jalroro.kakaowork.ui.user.profile.edit_section

data class ProfileEditAddContentsItem(
    val addAction: () -> Unit
) : ProfileEditItem()
