/*
 * Dismisses the waiting snackbar, if any, and sets waitings to null.
 */
package io.teltevio.videoroomkit.ui

internal suspend fun ConferenceActivity.clearWaiting(
    value: Boolean
) {
    waitingSnackBar?.dismiss()
    waitings = null
}
