/*
 * Dialog dismiss listener that stops ConferenceService when the dialog closes, passing the held
 * activity to ConferenceService.stop.
 */
package io.teltevio.videoroomkit.ui

import android.content.DialogInterface
import io.teltevio.videoroomkit.service.ConferenceService

internal class DismissStopListener(
    private val activity: ConferenceActivity
): DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        ConferenceService.stop(activity)
    }
}
