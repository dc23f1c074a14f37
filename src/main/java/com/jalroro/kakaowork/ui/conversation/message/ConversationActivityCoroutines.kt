/*
 * Extension functions on ConversationActivity that turn view-model flows into UI reactions and
 * adjust the side drawer fragment's lifecycle. All three are suspend functions, so they must be
 * called from a coroutine. The two collectors do not return while they are collecting.
 * updateSideDrawer applies its fragment transaction synchronously before it returns.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.icu.text.NumberFormat
import android.widget.Toast
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.internal.FileUtil
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import com.jalroro.kakaowork.common.util.showToast

/**
 * While started, finishes the activity whenever a secure conversation switch is emitted.
 */
internal suspend fun ConversationActivity.collectSwitchingSecureConversation() {
    // repeatOnLifecycle starts the block each time the activity reaches STARTED and cancels it
    // when the activity drops below STARTED. This means finish() is only triggered while the
    // activity is visible. The call itself suspends until the lifecycle is destroyed.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // distinctUntilChanged drops consecutive equal emissions, so repeating the same value does
        // not restart the collector.
        conversationViewModel.switchingSecureConversation.distinctUntilChanged().collectLatest {
            finish()
        }
    }
}

/**
 * Shows the dialogs and toasts requested by the send view model.
 */
internal suspend fun ConversationActivity.collectSendViewModelEvents() {
    // This collection has no lifecycle gate, so events are handled for as long as the calling
    // coroutine lives. collectLatest would cancel a previous handler when a new event arrives, but
    // none of these branches suspend.
    sendViewModel.eventFlow.collectLatest {
        when (it) {
            is SendViewModel.UiEvent.MessageLengthExceeded -> {
                // The length is formatted with US grouping whatever the device locale, so 12000 is
                // shown as "12,000".
                MaterialAlertDialogBuilder(this)
                    .setMessage(
                        getString(
                            R.string.alert_msg_overload_message,
                            NumberFormat.getNumberInstance(Locale.US).format(it.length)
                        )
                    )
                    .apply { setOkButton {} }
                    .show()
            }

            is SendViewModel.UiEvent.LongTextContainsMention -> {
                // Checking isShowing stops repeated events from calling show again on the one
                // dialog instance that is already on screen.
                if (!longTextContainsMentionDialog.isShowing) {
                    longTextContainsMentionDialog.show()
                }
            }

            is SendViewModel.UiEvent.NotAllowedExtension -> {
                showToast(
                    this,
                    getString(
                        if (it.count > 1) {
                            // A count of 2 or more picks the plural string; a count of 1 or less
                            // falls to the singular string.
                            R.string.toast_msg_cannot_attach_files
                        } else {
                            R.string.toast_msg_cannot_attach_file
                        }
                    )
                )
            }

            is SendViewModel.UiEvent.ExceedUploadSize ->
                showToast(
                    this,
                    getString(
                        R.string.toast_msg_max_upload_size,
                        FileUtil.displayBytesSize((it.maxUploadSize))
                    )
                )

            is SendViewModel.UiEvent.EmptyBotMentionSuggestions ->
                showToast(this, R.string.toast_mention_suggest_empty, Toast.LENGTH_SHORT)

            is SendViewModel.UiEvent.DlpWarning -> {
                // joinToString uses its default ", " separator, so rules ["a", "b"] appear as "a,
                // b".
                showToast(this, getString(R.string.dlp_waring_msg, it.rules.joinToString()))
            }

            is SendViewModel.UiEvent.FailedToCreateConversation -> {
                MaterialAlertDialogBuilder(this)
                    .setMessage(it.text)
                    .apply { setOkButton {} }
                    .show()
            }
        }
    }
}

/**
 * Lets the side drawer fragment resume while [hasFocus] is true, otherwise caps it at STARTED.
 */
internal suspend fun ConversationActivity.updateSideDrawer(hasFocus: Boolean) {
    // If no fragment has this tag, the function does nothing.
    val previousFragment = supportFragmentManager.findFragmentByTag("ConvoSideDrawerFragment")
    if (previousFragment != null) {
        // commitNow applies the change before returning. allowStateLoss = true lets it run after
        // the activity state has been saved, where it would otherwise throw.
        supportFragmentManager.commitNow(allowStateLoss = true) {
            // setMaxLifecycle caps the fragment's state. With STARTED, a resumed drawer is moved
            // back to STARTED until focus returns.
            setMaxLifecycle(
                previousFragment,
                if (hasFocus) {
                    Lifecycle.State.RESUMED
                } else {
                    Lifecycle.State.STARTED
                }
            )
        }
    }
}
