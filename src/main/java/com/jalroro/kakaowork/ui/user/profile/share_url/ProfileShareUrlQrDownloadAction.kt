/*
 * Callback that sends a QrDownload event with the current link's URL, or an empty string when
 * there is no link or URL.
 */
package com.jalroro.kakaowork.ui.user.profile.share_url

class ProfileShareUrlQrDownloadAction(
    private val state: ProfileShareUrlViewModel.SharedProfileUrlState,
    private val onEvent: (ProfileShareUrlEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(ProfileShareUrlEvent.QrDownload(url = state.link?.url.orEmpty()))
    }
}
