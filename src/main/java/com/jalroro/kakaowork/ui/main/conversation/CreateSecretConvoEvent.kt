/*
 * One-shot results the sheet reacts to: Complete closes it, and Error shows a string resource.
 */
package com.jalroro.kakaowork.ui.main.conversation

import androidx.annotation.StringRes

sealed interface CreateSecretConvoEvent {
    data class Complete(val type: String, val period: Long) : CreateSecretConvoEvent
    data class Error(@StringRes val stringRes: Int) : CreateSecretConvoEvent
}
