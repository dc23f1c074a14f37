/*
 * Hosts the settings screen for one conversation, whose Compose content is drawn by
 * ConvoSettingCompose and whose row clicks go to ConvoSettingItemClickListener. Profile-image
 * picks from the media picker or the profile maker come back through result launchers, are
 * confirmed in a dialog, and end in ConvoSettingViewModel.updateAvatar. The view model's toastMsg
 * and finishConversation streams drive toasts and closing the screen. Leaving with RESULT_OK and a
 * "leave" extra is read back by the nested Contract, which callers use to open this screen with a
 * conversation id.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.internal.SoundManager
import com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice.SecretConvoDeleteNoticeActivity
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import com.jalroro.kakaowork.ui.main.conversation.CreateSecretConversationViewModel
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hilt supplies the view models obtained through viewModels() below, and the class extends the
 * generated Hilt_ base.
 */
@AndroidEntryPoint
class ConvoSettingActivity : Hilt_ConvoSettingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Analytics.tiaraTracker.trackPage("채팅방_설정").track()

        // Opens the secret conversation delete notice whenever the view model requests it
        lifecycleScope.launch {
            // Collection runs in lifecycleScope, so it stops when the activity is destroyed; each
            // emitted value is passed to the notice activity's intent builder and opens a new
            // notice.
            viewModel.enableSecretConversationDelete.collect {
                requestSecretChatNoticeLauncher.launch(
                    SecretConvoDeleteNoticeActivity.getIntent(
                        this@ConvoSettingActivity,
                        it
                    )
                )
            }
        }

        enableEdgeToEdge()
        setContent {
            KwTheme {
                Column(
                    modifier = Modifier
                        .statusBarsPadding()
                        .navigationBarsPadding()
                        .background(colorResource(id = R.color.transparent)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The last argument is the profile-event handler; remember keeps the same
                    // lambda instance across recompositions.
                    ConvoSettingCompose(
                        viewModel,
                        bottomSheetViewModel,
                        ConvoSettingItemClickListener(
                            this@ConvoSettingActivity,
                            viewModel,
                            soundManager,
                            switchingSecurityLauncher
                        ),
                        remember {
                            { viewModel ->
                                when (viewModel) {
                                    is ProfileEvent.Album -> {
                                        // The chat type in the event parameters comes from the
                                        // event object itself, not from the settings view model.
                                        Analytics.event(
                                            "채팅방_설정",
                                            "채팅방 사진 클릭",
                                            mapOf("chat_type" to viewModel.conversationType.type)
                                        )
                                        // A single image is requested with video excluded, so
                                        // mediaPickerLauncher only needs the first URI of the
                                        // result.
                                        mediaPickerLauncher.launch(
                                            MediaPickerActivity.Contract.Param(allowMultiple = false, includeVideo = false)
                                        )
                                    }

                                    is ProfileEvent.MakeProfile -> {
                                        // The profile maker's result string is handled by
                                        // convoProfileEditLauncher below.
                                        convoProfileEditLauncher.launch(
                                            MakeConversationProfileActivity.Contract.Param()
                                        )
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
        // Each message posted to toastMsg shows one short toast while the activity is at least
        // started.
        viewModel.toastMsg.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        // Both a view-model request and an accepted secret-chat notice end here, and the "leave"
        // extra is what Contract.parseResult turns into Result.deleted = true.
        viewModel.finishConversation.observe(this) {
            setResult(RESULT_OK, Intent().putExtra("leave", true))
            finish()
        }
    }

    /**
     * Used only after a successful security switch, to send a descriptive message.
     */
    private val sendViewModel by viewModels<SendViewModel>()

    /**
     * Launchers are registered as property initializers, so registration happens while the
     * activity is being constructed. A null or empty result returns without showing a dialog.
     */
    private val mediaPickerLauncher =
        registerForActivityResult(MediaPickerActivity.Contract) { result: List<String>? ->
            val displayUri = result?.firstOrNull() ?: return@registerForActivityResult
            // The avatar is only changed after the user confirms; cancel does nothing.
            MaterialAlertDialogBuilder(this)
                .setMessage(R.string.alert_desc_convo_change_profile_image)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    viewModel.updateAvatar(Uri.parse(displayUri))
                }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                }.show()
        }

    /**
     * An empty string from the profile maker skips the dialog, and any other value is parsed as a
     * URI for updateAvatar.
     */
    private val convoProfileEditLauncher =
        registerForActivityResult(MakeConversationProfileActivity.Contract) { profileUriStr ->
            if (profileUriStr.isNotEmpty()) {
                MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.alert_desc_convo_change_profile_text)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        viewModel.updateAvatar(Uri.parse(profileUriStr))
                    }
                    .setNegativeButton(android.R.string.cancel) { _, _ ->
                    }.show()
            }
        }

    private val requestSecretChatNoticeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                // postValue hands Unit to the finishConversation observer, which sets the "leave"
                // result and finishes this screen.
                viewModel._finishConversation.postValue(Unit)
            }
        }

    /**
     * Only a result whose succeeded flag is true leads to a message being sent.
     */
    private val switchingSecurityLauncher = registerForActivityResult(SwitchConversationActivity.Companion.Contract) { result ->
        if (result.succeeded) {
            lifecycleScope.launch {
                // The coroutine waits 500 ms before sending, and it is cancelled if the activity
                // is destroyed during that wait.
                delay(500)
                sendViewModel.send(sendViewModel.securityDescMessage())
            }
        }
    }

    /**
     * Callers launch this screen through this contract instead of building the intent themselves.
     */
    object Contract : ActivityResultContract<Contract.Param, Contract.Result?>() {

        class Param(val id: Long)

        /**
         * The id travels under the "convo_id" extra.
         */
        override fun createIntent(context: Context, input: Param): Intent {
            return Intent(context, ConvoSettingActivity::class.java)
                .putExtra("convo_id", input.id)
        }

        class Result(val deleted: Boolean)

        /**
         * Example: RESULT_OK with "leave" set to true gives Result(deleted = true), RESULT_OK
         * without the extra gives Result(false), and a canceled result or missing intent gives
         * null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Result? {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                return Result(intent.getBooleanExtra("leave", false))
            }
            return null
        }
    }

    /**
     * Lazily created on first access, so onCreate and the launcher callbacks can use it even
     * though it is declared below them.
     */
    private val viewModel by viewModels<ConvoSettingViewModel>()
    private val bottomSheetViewModel by viewModels<CreateSecretConversationViewModel>()

    /**
     * Passed to the item click listener built in onCreate.
     */
    private val soundManager = SoundManager(this)
}
