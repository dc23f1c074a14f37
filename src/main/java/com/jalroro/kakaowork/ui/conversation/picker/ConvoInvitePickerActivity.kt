/*
 * Hosts a Compose screen for choosing people to invite into a group conversation, passing the
 * screen's callbacks to ConvoInvitePickerViewModel and reacting to the view model's one-shot
 * flows. onCreate first starts four collectors on lifecycleScope: alerts, a warning toast, error
 * toasts and a finish signal. Only then does it set the content, so those collectors are running
 * before the UI can call confirm(). The finish signal either returns RESULT_OK to the caller or
 * opens the conversation, and in both cases closes this screen.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.accompanist.pager.rememberPagerState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.extension.error.extractCommonMessage
import com.jalroro.kakaowork.internal.setCancelButton
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.ConvoInvitePickerViewModel
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.Pick
import com.jalroro.kakaowork.ui.invite.InvitationActivity
import com.jalroro.kakaowork.ui.user.profile.share.ProfileShareActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class ConvoInvitePickerActivity : Hilt_ConvoInvitePickerActivity() {

    /**
     * Scoped to this activity by viewModels(), so it outlives configuration changes; the
     * composable below reads its flows directly.
     */
    val viewModel: ConvoInvitePickerViewModel by viewModels()

    // Hide the soft keyboard on any touch while a view has focus
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        currentFocus?.let {
            val im = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(it.windowToken, 0)
        }
        // The touch is still passed on after the keyboard is hidden, so hiding it never consumes
        // the event.
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Analytics.tiaraTracker.trackPage("대화상대 초대").track()
        intent

        // Picks one of three dialog shapes. With an action, it shows OK (runs the action) and
        // Cancel (does nothing), plus a title only when one is given. Without an action, it shows
        // the message alone with an OK button that only dismisses.
        viewModel.showAlert.onEach { data ->
            val msgId = data.msgResId
            val titleId = data.titleResId
            val action = data.action
            if (action != null) {
                // A title resource id of 0 means no title, since 0 is never a valid Android
                // resource id.
                val dialog = if (titleId != 0) {
                    MaterialAlertDialogBuilder(this)
                        .setTitle(titleId)
                        .setMessage(msgId)
                        .apply {
                            setOkButton(action)
                            setCancelButton {}
                        }
                } else {
                    MaterialAlertDialogBuilder(this)
                        .setMessage(msgId)
                        .apply {
                            setOkButton(action)
                            setCancelButton {}
                        }
                }
                dialog.show()
            } else {
                MaterialAlertDialogBuilder(this)
                    .setMessage(msgId)
                    .apply { setOkButton {} }
                    .show()
            }
        }.launchIn(lifecycleScope)
        // The emitted value is ignored; every emission shows the same fixed message.
        viewModel.showWarningToast.onEach {
            showToast(R.string.org_with_no_members, Toast.LENGTH_SHORT)
        }.launchIn(lifecycleScope)
        viewModel.showErrorToast.onEach {
            // An empty extracted message is skipped, so an error with no usable text produces no
            // blank toast.
            val message = extractCommonMessage(this, it)
            if (message.isNotEmpty()) {
                showToast(message)
            }
        }.launchIn(lifecycleScope)
        viewModel.finishWithResult.onEach {
            // finished = true hands control back to the caller with a "finish_result" extra.
            // Otherwise the conversation named by the emitted convoId and conversationType is
            // opened directly.
            if (it.finished) {
                setResult(RESULT_OK, Intent().putExtra("finish_result", true))
            } else {
                ConversationActivity.start(
                    this,
                    convoId = it.convoId,
                    convoType = it.conversationType
                )
            }
            // Runs after either branch, so this picker never stays on the back stack once a result
            // arrives.
            finish()
        }.launchIn(lifecycleScope)

        setContent {
            // Collection pauses while the activity is below STARTED and resumes with the latest
            // state.
            val pickerState by viewModel._state.collectAsStateWithLifecycle()
            // -1L is shown until the flow first emits; the null fallback passed to PickerScreen
            // uses the same value.
            val spaceId by viewModel.foregroundSpaceId.collectAsStateWithLifecycle(-1L)
            val pagerState = rememberPagerState()

            KwTheme {
                PickerScreen(
                    titleRes = R.string.btn_invite_group_conversation,
                    event = object : CreateConvoPickerEvent {
                        override fun findDupConvo() {
                        }

                        override fun search(query: String) {
                            viewModel.onQueryChanged(query)
                        }

                        override fun togglePick(item: Pick) {
                            viewModel.toggle(item)
                        }

                        // Whether a user counts as external depends only on the space their
                        // spaceId points to.
                        override fun isExternalUser(user: User) =
                            viewModel.spaceRepository.isExternalSpace(user.spaceId)

                        override fun createConvo() {
                            viewModel.confirm()
                        }

                        // Opens the invitation screen on top without finishing, so returning lands
                        // back on this picker with its picks intact.
                        override fun inviteMember() {
                            Analytics.event("대화상대 선택 화면", "멤버 초대 클릭", null)
                            startActivity(
                                this@ConvoInvitePickerActivity,
                                InvitationActivity.getIntent(this@ConvoInvitePickerActivity)
                            )
                        }

                        override fun startShareUrl() {
                            Analytics.event("대화상대 선택 화면", "대화상대 선택_나의 프로필 공유하기", null)
                            startActivity(
                                this@ConvoInvitePickerActivity,
                                Intent(
                                    this@ConvoInvitePickerActivity,
                                    ProfileShareActivity::class.java
                                )
                            )
                        }

                        // Finishes without calling setResult, so the caller receives
                        // RESULT_CANCELED.
                        override fun backPressed() {
                            finish()
                        }

                        override fun queryClear() {
                            viewModel.queryClear()
                        }
                    },
                    state = pickerState,
                    pagerState = pagerState,
                    showEmptyView = pickerState.invitationEnable,
                    foregroundSpaceId = spaceId ?: -1L
                )
            }
        }
    }
}
