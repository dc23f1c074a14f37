/*
 * Shows a long toast for the outcome of sending to Agit, choosing the message from the success
 * flag and then the HTTP-style status string.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.widget.Toast
import com.jalroro.kakaowork.R

private fun ConversationActivity.showAgitSendResult(it: Pair<Boolean, String?>) {
    val (success, status) = it
    // Success always shows the registered message, whatever the status holds.
    if (success) {
        Toast.makeText(
            this@showAgitSendResult,
            R.string.register_agit,
            Toast.LENGTH_LONG
        ).show()
    } else if (status != null) {
        // Statuses 400, 401 and 500 share error 01, 403 and 404 share error 02, and 409 gets error
        // 03. A failure whose status is null or any other value, such as "502", shows no toast.
        when (status) {
            "400" -> {
                Toast.makeText(
                    this@showAgitSendResult,
                    R.string.send_to_agit_error_01,
                    Toast.LENGTH_LONG
                ).show()
            }

            "401" -> {
                Toast.makeText(
                    this@showAgitSendResult,
                    R.string.send_to_agit_error_01,
                    Toast.LENGTH_LONG
                ).show()
            }

            "403" -> {
                Toast.makeText(
                    this@showAgitSendResult,
                    R.string.send_to_agit_error_02,
                    Toast.LENGTH_LONG
                ).show()
            }

            "409" -> {
                Toast.makeText(
                    this@showAgitSendResult,
                    R.string.send_to_agit_error_03,
                    Toast.LENGTH_LONG
                ).show()
            }

            "500" -> {
                Toast.makeText(
                    this@showAgitSendResult,
                    R.string.send_to_agit_error_01,
                    Toast.LENGTH_LONG
                ).show()
            }

            "404" -> {
                Toast.makeText(
                    this@showAgitSendResult,
                    R.string.send_to_agit_error_02,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
