/*
 * Calls addString(2000L, str) on the state currently held; the MutableState itself is not
 * reassigned.
 */
package com.jalroro.kakaowork.ui.voice.room

import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.ui.voice.ui.StringListSnackbarState

internal suspend fun addStringToSnackbar(snackbarState: MutableState<StringListSnackbarState>, str: String) {
    snackbarState.value.addString(2000L, str)
}
