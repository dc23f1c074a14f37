/*
 * Checks a typed password by sending a timestamp-bound hash to the meeting client and passing the
 * match outcome to isValid.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.api.Request
import io.teltevio.videoroomkit.helper.sha256

context(vm: WaitingRoomViewModel)
suspend fun comparePassword(
    password: String,
    isValid: (Boolean) -> Unit,
) {
    val ts = System.currentTimeMillis()
    val encrypt = ts.sha256(password)
    val kit = VideoRoomKit
    val sha = kit.meetClient.comparePassword(
        token = "Bearer ${kit.token}",
        meetingId = kit.meetingId,
        meta = Request.PasswordMeta(ts.toString(), encrypt)
    )
    // A match means the result equals the same timestamp hashed with no password.
    val isPasswordMatch = sha.result == ts.sha256(null)
    isValid(isPasswordMatch)
}
