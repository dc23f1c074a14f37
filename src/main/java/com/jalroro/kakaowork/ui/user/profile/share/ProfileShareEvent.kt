/*
 * Lists the three user actions the share screen reports to its host.
 */
package com.jalroro.kakaowork.ui.user.profile.share

sealed interface ProfileShareEvent {
    object BackPressed : ProfileShareEvent
    object StartShareUrl : ProfileShareEvent
    object StartShareQr : ProfileShareEvent
}
