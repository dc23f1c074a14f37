/*
 * Forwards each Affair to the activity's showSnackBar and suspends until that call returns.
 */
package io.teltevio.videoroomkit.ui

import io.teltevio.videoroomkit.service.Affair

internal suspend fun ConferenceActivity.handleSnackBar(it: Affair) {
    showSnackBar(it)
}
