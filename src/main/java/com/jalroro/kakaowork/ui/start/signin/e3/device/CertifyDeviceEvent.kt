/*
 * A closed set of three singleton events a certify-device screen can emit, none carrying data.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.device

sealed interface CertifyDeviceEvent {
    object RequestAuthByAdmin : CertifyDeviceEvent
    object RequestOtherAuth : CertifyDeviceEvent
    object RetryRequest : CertifyDeviceEvent
}
