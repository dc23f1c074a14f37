/*
 * Dismissing the dialog it is attached to always ends the activity through finishWithError.
 */
package io.teltevio.videoroomkit.ui

import android.content.DialogInterface

class FinishWithErrorDismissListener(private val activity: ConferenceActivity) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface) {
        activity.finishWithError()
    }
}
