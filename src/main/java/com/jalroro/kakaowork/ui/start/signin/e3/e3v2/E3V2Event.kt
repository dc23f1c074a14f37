/*
 * Closed set of three singleton events, so a `when` over E3V2Event can be exhaustive without an
 * else branch.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.e3v2

sealed interface E3V2Event {
    object FindOtherWay : E3V2Event
    object CertifyWithSmsb : E3V2Event
    object SignOut : E3V2Event
}
