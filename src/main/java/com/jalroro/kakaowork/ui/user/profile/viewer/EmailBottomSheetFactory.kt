/*
 * Holds the email address that the copy and send click listeners read.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

class EmailBottomSheetFactory(val email: String)
