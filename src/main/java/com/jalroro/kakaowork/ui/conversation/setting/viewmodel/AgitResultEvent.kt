/*
 * Distinguishes the save, delete and invalid-url outcomes, each reported with a success flag.
 */
package com.jalroro.kakaowork.ui.conversation.setting.viewmodel

sealed interface AgitResultEvent {
    data object Save : AgitResultEvent

    data object Delete : AgitResultEvent

    data object InvalidUrl : AgitResultEvent
}
