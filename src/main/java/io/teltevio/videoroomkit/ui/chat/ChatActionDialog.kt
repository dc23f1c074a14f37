package io.teltevio.videoroomkit.ui.chat

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Shown on a long press on another participant's chat message; names that participant.
 */
internal class ChatActionDialog(private val nick: String) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(nick)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
