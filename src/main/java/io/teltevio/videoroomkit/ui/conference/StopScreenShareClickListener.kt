/*
 * Dialog confirm handler that stops the local screen share through ConferenceService with the
 * fragment's context, then dismisses the dialog; requireContext throws if the fragment is
 * detached, and then the dialog stays open.
 */
package io.teltevio.videoroomkit.ui.conference

import android.content.Context
import android.content.DialogInterface
import io.teltevio.videoroomkit.service.ConferenceService

class StopScreenShareClickListener(private val fragment: ConferenceFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val context: Context = fragment.requireContext()
        ConferenceService.stopMyScreenShare(context)
        dialog.dismiss()
    }
}
