/*
 * Events the share-URL screen sends to its handler; because the interface is sealed, a when
 * expression over it is checked against all seven cases.
 */
package com.jalroro.kakaowork.ui.user.profile.share_url

sealed interface ProfileShareUrlEvent {
    object BackPressed : ProfileShareUrlEvent
    data class Copy(val text: String) : ProfileShareUrlEvent
    data class ShareLink(val text: String) : ProfileShareUrlEvent
    object CreateShareUrl : ProfileShareUrlEvent
    object Delete : ProfileShareUrlEvent
    object InvalidLink : ProfileShareUrlEvent
    data class QrDownload(val url: String) : ProfileShareUrlEvent
}
