/*
 * Callback that sends a Copy event carrying the captured text to the event handler.
 */
package com.jalroro.kakaowork.ui.user.profile.share_url

class ProfileShareUrlCopyAction(
    private val text: String,
    private val onEvent: (ProfileShareUrlEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(ProfileShareUrlEvent.Copy(text = text))
    }
}
