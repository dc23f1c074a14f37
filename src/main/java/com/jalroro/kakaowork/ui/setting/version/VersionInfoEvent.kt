/*
 * Click events the version info screen can send, each a singleton object with no payload.
 */
package com.jalroro.kakaowork.ui.setting.version

sealed interface VersionInfoEvent {
    object OnClickBack : VersionInfoEvent

    object OnClickOpensource : VersionInfoEvent
    object OnClickShowProfile : VersionInfoEvent
    object OnClickUpdate : VersionInfoEvent
    object OnClickUpdateHistory : VersionInfoEvent
}
