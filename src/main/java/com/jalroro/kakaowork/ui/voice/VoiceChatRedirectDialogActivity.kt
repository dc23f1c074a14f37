/*
 * Shows a confirmation dialog for a redirect type supplied by the caller and returns that same
 * type only if the user confirms. Callers launch it through Contract, which stores the type under
 * the "dialog_type" extra. On confirm, the activity stops VoiceChatService, waits, then sets
 * RESULT_OK with the type under the same key, and parseResult reads it back. Cancel or dismissal
 * finishes without a result, so the caller gets null.
 */
package com.jalroro.kakaowork.ui.voice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.AlertDialogButton
import com.jalroro.kakaowork.composable.KWAlertDialog
import com.jalroro.kakaowork.composable.KwTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VoiceChatRedirectDialogActivity: Hilt_VoiceChatRedirectDialogActivity() {

    /**
     * The key "dialog_type" must match in createIntent, in onCreate and in the confirm result;
     * renaming only one of them breaks the round trip.
     */
    object Contract: ActivityResultContract<RedirectType, RedirectType?>() {

        override fun createIntent(context: Context, input: RedirectType) =
            Intent(context, VoiceChatRedirectDialogActivity::class.java)
                .putExtra("dialog_type", input)

        override fun parseResult(resultCode: Int, intent: Intent?): RedirectType? {
            // Any code other than RESULT_OK maps to null, such as the RESULT_CANCELED left by
            // finish() on cancel, as do missing extras or a value that fails the safe cast.
            return if (resultCode == Activity.RESULT_OK && intent?.extras != null) {
                intent.extras?.get("dialog_type") as? RedirectType
            } else {
                null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before content is set, so this call comes before
        // setContent.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        setContent {
            KwTheme {
                // This cast is unchecked, so the activity must be started with a RedirectType
                // under "dialog_type", as Contract.createIntent does, or it throws here.
                val dialogType =
                    intent.extras?.get("dialog_type") as RedirectType
                val title = stringResource(id = dialogType.title)
                // When descText is null, no string is resolved and the dialog gets null text.
                val descText = dialogType.descText?.let { stringResource(id = it) }

                KWAlertDialog(
                    title = title,
                    text = descText,
                    confirmButton = {
                        AlertDialogButton(
                            text = stringResource(R.string.btn_confirm),
                            onClick = {
                                // Stop the running voice chat, give it a moment, then hand the type back to the caller
                                lifecycleScope.launch {
                                    VoiceChatService.stop(this@VoiceChatRedirectDialogActivity)
                                    // The result is set only after the stop call and a 500 ms
                                    // pause, so the caller hears back after the service was told
                                    // to stop.
                                    delay(500)
                                    setResult(Activity.RESULT_OK, Intent().putExtra("dialog_type", dialogType))
                                    finish()
                                }
                            }
                        )
                    },
                    dismissButton = {
                        AlertDialogButton(
                            text = stringResource(R.string.cancel),
                            onClick = ::finish
                        )
                    },
                    onDismissRequest = ::finish
                )
            }
        }
    }
}
