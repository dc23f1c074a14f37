/*
 * Interface with a single method that receives a password string when a dialog is closed.
 */
package io.teltevio.videoroomkit.ui.info

interface DialogDismissCallback {
    fun onDialogClosed(password: String)
}
