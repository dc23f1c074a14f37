/*
 * Dialog dismiss listener that closes the given ConferenceActivity through finishWithError
 * whenever the dialog is dismissed.
 */
package io.teltevio.videoroomkit.ui

import android.content.DialogInterface

internal class DismissFinishListener(
    private val activity: ConferenceActivity
): DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        activity.finishWithError()
    }
}
