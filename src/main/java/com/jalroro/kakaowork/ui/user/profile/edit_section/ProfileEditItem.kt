/*
 * Sealed base type for profile edit rows, so when-checks over rows can be exhaustive.
 */
package com.jalroro.kakaowork.ui.user.profile.edit_section

sealed class ProfileEditItem
