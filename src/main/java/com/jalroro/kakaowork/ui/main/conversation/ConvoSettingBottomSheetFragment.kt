/*
 * Shows a conversation's long-press menu as a bottom sheet that opens fully expanded, with Compose
 * content driven by a fragment-scoped view model's conversation and removable-type flows. Every
 * menu event goes through one handler that launches a coroutine, runs the chosen action and then
 * dismisses the sheet. Most actions log an analytics event first. They then call the repository or
 * view model under a loading wrapper, pin a launcher shortcut, or pass leave and delete requests
 * to the activity-scoped main view model, which outlives the sheet. Toast messages from the view
 * model are shown while the fragment is resumed.
 */
package com.jalroro.kakaowork.ui.main.conversation

import android.app.Dialog
import android.app.PendingIntent
import android.content.pm.ShortcutManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.extension.error.showErrorToastHandler
import com.jalroro.kakaowork.internal.ShortcutHelper
import com.jalroro.kakaowork.internal.viewLifecycleScope
import com.jalroro.kakaowork.internal.withLoading
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.main.viewmodel.MainViewModel
import com.jalroro.kakaowork.ui.main.viewmodel.SilentLeaveUiModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.jalroro.kakaowork.common.util.showToast

/**
 * Injection goes through the Hilt base class, so the injected fields below are set once the
 * fragment is attached and are used only from the dialog and view callbacks.
 */
@AndroidEntryPoint
class ConvoSettingBottomSheetFragment : Hilt_ConvoSettingBottomSheetFragment() {

    /**
     * Used only in the shortcut branch, where leaveUnlocked() is called before the system pin
     * request.
     */
    @Inject
    lateinit var gatekeeper: Gatekeeper

    /**
     * Checks pinned-shortcut support for both the screen and the shortcut branch, and builds the
     * ShortcutInfo that gets pinned.
     */
    @Inject
    lateinit var shortcutHelper: ShortcutHelper

    /**
     * Scoped to this fragment, so its flows and state go away with the sheet.
     */
    private val viewModel: ConvoSettingBottomSheetViewModel by viewModels()

    /**
     * Shared with the host activity, so dialogs it opens still show after this sheet dismisses
     * itself.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * The dialog built in onCreateDialog reads this value through the fragment's theme property.
     */
    override fun getTheme(): Int = R.style.BottomSheet

    /**
     * The behavior is set in the show listener because the design_bottom_sheet container can only
     * be found once the dialog's views exist.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener { dialog ->
                val bottomSheet = (dialog as BottomSheetDialog)
                    .findViewById<FrameLayout>(R.id.design_bottom_sheet)
                // If the container is not found, the sheet keeps its default behavior.
                bottomSheet?.let {
                    BottomSheetBehavior.from(it).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        // Because the sheet is hideable and skips the collapsed state, dragging it
                        // down hides it instead of leaving it at the peek height.
                        skipCollapsed = true
                        isHideable = true
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The collector follows the fragment's lifecycle. It stops when the fragment drops below
        // RESUMED and starts again on each resume.
        viewLifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.showToast.collectLatest {
                    showToast(requireActivity(), it.getMessage(requireActivity()))
                }
            }
        }
        return ComposeView(requireContext()).apply {
            setContent {
                KwTheme {
                    // The null initial value means the first composition has no conversation. The
                    // delete branch below reads this state.
                    val conversation by viewModel.conversation.collectAsStateWithLifecycle(initialValue = null)
                    val removableConversationTypes by viewModel.removableConversationTypes.collectAsStateWithLifecycle()

                    // Keying remember on conversation rebuilds the handler when the conversation
                    // changes, so the delete branch never sees an old value. Each event runs in
                    // its own coroutine.
                    val onEvent: (ConvoBottomSheetEvent) -> Unit = remember(conversation) { { event: ConvoBottomSheetEvent ->
                        viewLifecycleScope.launch(showErrorToastHandler) {
                            when (event) {
                                is ConvoBottomSheetEvent.ClickMenuReadAll -> {
                                    Analytics.event(
                                        "채팅",
                                        "롱탭_읽음 클릭",
                                        mapOf("chat_type" to event.convoType.type)
                                    )
                                    // If accountId is null, no read happens, but the sheet is
                                    // still dismissed.
                                    withLoading {
                                        viewModel.accountId?.let { accountId ->
                                            viewModel.conversationRepository.readAll(
                                                accountId,
                                                event.conversationId
                                            )
                                        }
                                    }
                                }

                                is ConvoBottomSheetEvent.ClickMenuAlarm -> {
                                    // The notification field logs the isAlarm value carried by the
                                    // event.
                                    Analytics.event(
                                        "채팅",
                                        "롱탭_채팅방 알림 클릭",
                                        mapOf(
                                            "chat_type" to event.convoType.type,
                                            "notification" to if (event.isAlarm) "on" else "off"
                                        )
                                    )
                                    withLoading {
                                        viewModel.updateAlarm(
                                            event.conversationId,
                                            event.isAlarm
                                        )
                                    }
                                }

                                is ConvoBottomSheetEvent.ClickMenuPin -> {
                                    Analytics.event(
                                        "채팅",
                                        "롱탭_채팅방 상단 고정 클릭",
                                        mapOf("chat_type" to event.convoType.type)
                                    )
                                    withLoading {
                                        viewModel.updatePin(
                                            event.conversationId,
                                            event.isPin
                                        )
                                    }
                                }

                                is ConvoBottomSheetEvent.ClickMenuLeave -> {
                                    Analytics.event(
                                        "채팅",
                                        "롱탭_채팅방 나가기 클릭",
                                        mapOf("chat_type" to event.convoType.type)
                                    )
                                    // The sheet is about to dismiss, so the main view model opens
                                    // the leave dialog and stores the conversation id, type and
                                    // group flag for it.
                                    mainViewModel.openDialog(true)
                                    mainViewModel._silentLeaveUiState.update {
                                        SilentLeaveUiModel(
                                            conversationId = event.conversationId,
                                            conversationType = event.convoType,
                                            isGroup = event.isGroupConversation
                                        )
                                    }
                                }

                                is ConvoBottomSheetEvent.ClickMenuShortcut -> {
                                    Analytics.event(
                                        "채팅",
                                        "롱탭_홈 화면에 바로가기 추가 클릭",
                                        mapOf("chat_type" to event.conversation.type.type)
                                    )
                                    // When pinned shortcuts are not supported, this branch does
                                    // nothing and the sheet just dismisses.
                                    if (shortcutHelper.isPinnedShortcutSupported()) {
                                        val shortcutInfo =
                                            shortcutHelper.generateShortcut(event.conversation)

                                        gatekeeper.leaveUnlocked()
                                        // The context is read once and used for the service lookup
                                        // and the PendingIntent.
                                        val context = requireContext()
                                        if (shortcutHelper.isPinnedShortcutSupported()) {
                                            // requireNotNull throws if ShortcutManager is not
                                            // available. The error handler catches it and the
                                            // sheet is not dismissed. The PendingIntent uses
                                            // request code 0 and FLAG_IMMUTABLE, which the
                                            // platform requires for apps targeting Android 12 and
                                            // later.
                                            val shortcutManager = requireNotNull(
                                                ContextCompat.getSystemService(
                                                    context,
                                                    ShortcutManager::class.java
                                                )
                                            )
                                            // Pin the shortcut; the result is delivered to a broadcast
                                            shortcutManager.requestPinShortcut(
                                                shortcutInfo,
                                                PendingIntent.getBroadcast(
                                                    context,
                                                    0,
                                                    shortcutManager.createShortcutResultIntent(shortcutInfo),
                                                    PendingIntent.FLAG_IMMUTABLE
                                                ).intentSender
                                            )
                                        }
                                    }
                                }

                                is ConvoBottomSheetEvent.ClickMenuInputLock -> {
                                    // The lock field logs the state after the toggle. For example,
                                    // a conversation with isLock true logs "off".
                                    Analytics.event(
                                        "채팅",
                                        "롱탭_채팅방 입력창 잠금 클릭",
                                        mapOf(
                                            "chat_type" to event.conversation.type.type,
                                            "lock" to if (event.conversation.isLock) "off" else "on"
                                        )
                                    )
                                    withLoading {
                                        // toggleLock gets only the account and conversation id, so
                                        // the new lock state is decided by the repository, not
                                        // sent from here.
                                        val conversationId = event.conversation.id
                                        viewModel.accountId?.let { accountId ->
                                            viewModel.conversationRepository.toggleLock(
                                                accountId, conversationId
                                            )
                                        }
                                    }
                                }

                                is ConvoBottomSheetEvent.ClickMenuDelete -> {
                                    // The id comes from the collected conversation state, not the
                                    // event. If that state is still null, nothing is emitted and
                                    // the sheet still closes. This branch logs no analytics.
                                    // tryEmit does not suspend, and its result is ignored.
                                    conversation?.let { conversation ->
                                        mainViewModel._openSecretConvoDeleteNotice.tryEmit(
                                            conversation.id
                                        )
                                    }
                                }
                            }
                            // Runs only after the branch returns, so actions wrapped in
                            // withLoading finish before the sheet closes.
                            dismiss()
                        }
                    } }

                    // The screen gets the possibly-null conversation, the same shortcut-support
                    // flag used by the shortcut branch, the removable types, and the shared event
                    // handler.
                    ConvoSettingBottomSheetScreen(
                        conversation,
                        shortcutHelper.isPinnedShortcutSupported(),
                        removableConversationTypes,
                        onEvent
                    )
                }
            }
        }
    }
}
