/*
 * Screen-share state is either nothing shared, the local user's screen, or another participant's,
 * each carrying its ScreenShare.
 */
package io.teltevio.videoroomkit.service.screencapture

import io.teltevio.videoroomkit.entity.ScreenShare

sealed class ScreenShareState {
    object Idle : ScreenShareState()
    class MyScreen(val screenShare: ScreenShare) : ScreenShareState()
    class OtherScreen(val screenShare: ScreenShare) : ScreenShareState()
}
