/*
 * The four actions the invitation screen can ask its host activity to perform.
 */
package com.jalroro.kakaowork.ui.invite

sealed interface InvitationEvent {
    object CreateLink : InvitationEvent
    object DeleteLink : InvitationEvent
    object Copy: InvitationEvent
    object Share: InvitationEvent
}
