/*
 * Sends one fixed event to onEvent, chosen by kind: 0 sends E3V2GuideEvent.Back, 1 sends a string,
 * and any other value sends CertifyDeviceEvent.RequestOtherAuth.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import com.jalroro.kakaowork.ui.start.signin.e3.device.CertifyDeviceEvent

/* synthetic class */
class E3V2GuideEventAction(
    val kind: Int,
    val onEvent: (Any?) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> onEvent.invoke(E3V2GuideEvent.Back)
            1 -> onEvent.invoke("")
            else -> onEvent.invoke(CertifyDeviceEvent.RequestOtherAuth)
        }
    }
}
