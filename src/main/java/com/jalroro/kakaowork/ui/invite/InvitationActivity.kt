/*
 * Hosts the invitation screen and turns its UI events into platform actions. The screen gets the
 * view model, a remembered event handler and a back callback. A separate coroutine collects the
 * view model's toast stream and shows each message. Creating a link restarts the activity with
 * make_link true, and deleting goes to the view model. Copy and Share send the current invitation
 * message to the clipboard or to a send chooser.
 */
package com.jalroro.kakaowork.ui.invite

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.security.Gatekeeper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import com.jalroro.kakaowork.common.util.showToast

@AndroidEntryPoint
class InvitationActivity : Hilt_InvitationActivity() {
    val viewModel: InvitationViewModel by viewModels()

    @Inject lateinit var gatekeeper: Gatekeeper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            KwTheme {
                InvitationScreen(
                    invitationViewModel = viewModel,
                    event = remember(this@InvitationActivity) { ::onEvent },
                    onNavigateUp = BackOrShareAction(this@InvitationActivity, 0),
                )
            }
        }

        lifecycleScope.launchWhenCreated {
            // collectLatest cancels any unfinished handling of an earlier message when a newer one
            // arrives.
            viewModel.toast.collectLatest { showToast(it!!) }
        }
    }

    private fun onEvent(event: InvitationEvent) {
        // The message is read from the current UI state on every event, but only Copy and Share
        // use it.
        val message = viewModel.uiState.value.invitationMessage
        when (event) {
            // The view model makes a new link when it starts with make_link set.
            InvitationEvent.CreateLink -> {
                startActivity(Intent(this, InvitationActivity::class.java).putExtra("make_link", true))
                // finish removes the old instance, so going back does not return to the screen
                // from before the link was made.
                finish()
            }
            InvitationEvent.DeleteLink -> DeleteLinkAction(this).invoke()
            InvitationEvent.Copy -> {
                getSystemService(ClipboardManager::class.java)
                    .setPrimaryClip(ClipData.newPlainText(null, message))
                showToast(R.string.copied_to_the_clipboard)
            }
            InvitationEvent.Share -> startActivity(
                Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message), null)
            )
        }
    }

    companion object {
        /**
         * This is the default entry point: make_link is false, so opening the screen this way does
         * not create a new link.
         */
        fun getIntent(context: Context): Intent {
            val intent = Intent(context, InvitationActivity::class.java)
            intent.putExtra("make_link", false)
            return intent
        }
    }
}
