/*
 * Shows the conversation list tab as a Compose screen inside a fragment and turns what the user
 * does there into navigation, dialogs and view-model calls. The fragment-scoped list model feeds
 * the screen, while the activity-scoped main model holds the state that opens the leave dialog
 * drawn over the list. Sort changes flow from the list model into a field that the toolbar menu
 * reads when it sets its check icons, and picking a sort item writes the new sort back to the
 * model. While the view is resumed, sync triggers for the current account are debounced and passed
 * to the model. While it is started, a pending secure-conversation switch shows a notice once.
 */
package com.jalroro.kakaowork.ui.main.conversation

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.OnCreateContextMenuListener
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.kakao.tiara.data.ActionKind
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.composable.dialog.SilentLeaveDialog
import com.jalroro.kakaowork.data.source.remote.model.ColorSetDto
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationStatus
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSortType
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.internal.viewLifecycleScope
import com.jalroro.kakaowork.internal.withLoading
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.conversation.picker.CreateConvoPickerActivity
import com.jalroro.kakaowork.ui.main.CreateConversationDialog
import com.jalroro.kakaowork.ui.main.OnSelectedListener
import com.jalroro.kakaowork.ui.main.viewmodel.MainViewModel
import com.jalroro.kakaowork.ui.search.SearchActivity
import com.jalroro.kakaowork.ui.search.item.SearchEntryPointType
import com.jalroro.kakaowork.ui.task.TaskActivity
import com.jalroro.kakaowork.ui.voice.VoiceChatService
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import androidx.collection.dismissDlgIfExist

/**
 * Hilt injects the fragment through the generated base class. The host calls onSelected when the
 * tab is reselected, and the conversation screen reports its actions through
 * convoListEventHandler.
 */
@AndroidEntryPoint
class ConvoListFragment : Hilt_ConvoListFragment(), OnCreateContextMenuListener, OnSelectedListener {

    /**
     * Scoped to this fragment; the composable, the menu and the event handler all read this same
     * instance.
     */
    private val viewModel: ConvoListViewModel by viewModels()

    /**
     * Scoped to the host activity, so the leave-dialog flags and leave() live outside this
     * fragment's view and survive its recreation.
     */
    val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Local copy of the model's sort choice, read by onPrepareMenu. It stays LATEST until
     * updateConvoSortType first emits.
     */
    var convoSortType = ConvoSortType.LATEST

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observed with the view's lifecycle owner, so the field stops updating once the view is
        // destroyed.
        viewModel.updateConvoSortType.observe(viewLifecycleOwner) { convoSortType = it }

        // Sync conversation trigger event.
        lifecycleScope.launch {
            // The block starts each time the view reaches RESUMED and is cancelled when it drops
            // below, so sync triggers are handled only while the list is in front.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The account is read once each time the block starts. If it is still null,
                // nothing is collected until the next resume.
                viewModel.accountId.value?.run {
                    // debounce(1200L) collapses a burst into its last event. For example, triggers
                    // at 0, 500 and 1000 ms yield one event at about 2200 ms.
                    // subscribeSyncTriggerEvent returns the per-event action, and the bare
                    // collect() only keeps the flow running.
                    viewModel.conversationRepository.observeSyncTriggerEvent(this)
                        .debounce(1200L)
                        .onEach(viewModel.subscribeSyncTriggerEvent(this))
                        .collect()
                }
            }
        }

        // Notify that a secure conversation has been switched.
        viewLifecycleOwner.lifecycleScope.launch {
            // Restarts on every STARTED, which also resets distinctUntilChanged, so an id still
            // stored when the view restarts can be shown again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Empty ids are skipped, and the same id is not repeated back to back within one
                // collection.
                viewModel.switchingSecureConversation
                    .filter { it.isNotEmpty() }
                    .distinctUntilChanged()
                    .collectLatest { id ->
                        val message =
                            getString(R.string.switching_conversation_dialog_desc).format(id)

                        MaterialAlertDialogBuilder(requireActivity()).apply {
                            setTitle(R.string.switching_conversation_dialog_title)
                            setMessage(message)
                            // The confirm button has no action beyond closing the dialog.
                            setOkButton(R.string.btn_confirm) {}
                            show()
                        }

                        // The stored switch is cleared right after the dialog is shown, so it is
                        // not reported again on the next start.
                        viewModel.preferenceProvider.switchingSecureConversation.delete()
                    }
            }
        }
    }

    /**
     * The return value of super is ignored; the fragment's whole view is this ComposeView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The list and the leave dialog share one Box, so the dialog is drawn on top of the list.
        return ComposeView(requireContext()).apply {
            setContent {
                KwTheme {
                    Box(contentAlignment = Alignment.TopStart) {
                        // convoListEventHandler is a property set when the fragment is
                        // constructed, so it is ready before any view is built.
                        ConvoListFragmentCompose(viewModel, convoListEventHandler)

                        // These flags come from the activity-scoped model, so the dialog reflects
                        // whatever last called openDialog there.
                        val openSilentLeaveDialog by mainViewModel.openSilentLeaveDialog.collectAsState()
                        val silentLeaveUiState by mainViewModel.silentLeaveUiState.collectAsState()

                        val isEnableLeaveConversationQuietly by mainViewModel.enableLeaveConversationQuietly.collectAsState()

                        // The dialog exists only while the flag is true; dismissing and confirming
                        // both clear it through openDialog(false).
                        if (openSilentLeaveDialog) {
                            // Group and one-to-one conversations get different wording; isGroup
                            // also reaches the dialog itself.
                            val description =
                                if (silentLeaveUiState.isGroup) R.string.alert_desc_convo_leave
                                else R.string.alert_desc_direct_convo_leave

                            // isSilentLeave passed to onConfirm is the state of the silent-leave
                            // check, which is offered according to enableLeaveConversationQuietly.
                            SilentLeaveDialog(
                                title = R.string.alert_title_convo_leave,
                                message = description,
                                isGroup = silentLeaveUiState.isGroup,
                                checkMsg = R.string.silent_leave,
                                enableLeaveConversationQuietly = isEnableLeaveConversationQuietly,
                                onDismissRequest = { mainViewModel.openDialog(false) },
                                onConfirm = { isSilentLeave ->
                                    mainViewModel.openDialog(false)

                                    viewLifecycleScope.launch {
                                        // The leave runs under withLoading on the view's lifecycle
                                        // scope, so it is tied to the current view.
                                        withLoading {
                                            // if same conversation id, stop the call
                                            if(VoiceChatService.isRunning()) {
                                                val currentConversationId = VoiceChatService.getCurrentConversationId()
                                                val targetConversationId = silentLeaveUiState.conversationId
                                                // A null current id never matches, so the service is
                                                // left running in that case.
                                                if (currentConversationId != null && currentConversationId == targetConversationId) {
                                                    VoiceChatService.stop(requireContext())
                                                }
                                            }
                                            // Leaving happens after any matching call has been
                                            // stopped; isSilent comes straight from the dialog's
                                            // check.
                                            mainViewModel.leave(
                                                id = silentLeaveUiState.conversationId,
                                                isSilent = isSilentLeave
                                            )
                                        }
                                    }
                                })
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes on every resume, including returns from a conversation, a search or a create
     * screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    /**
     * A repeat tap on this tab is handed to the model.
     */
    override fun onSelected() {
        viewModel.onTabIconReselected()
    }

    private val convoListEventHandler: (ConvoListEvent) -> Unit = { event ->
        when (event) {
            is ConvoListEvent.ClickNewTodo -> startActivity(TaskActivity.getIntent(requireContext()))
            // Pin, alarm, read-all and leave are the conversation's settings sheet; its model reads
            // the conversation id from the arguments.
            is ConvoListEvent.LongClickConversation -> ConvoSettingBottomSheetFragment()
                .apply { arguments = bundleOf("conversation_id" to event.conversationId) }
                .show(childFragmentManager, "convoSettingBottomSheet")
            // A secret conversation frozen since secret conversations were turned off does not
            // open; the warning below tells why.
            is ConvoListEvent.ClickConversation -> if (event.conversation.status != ConversationStatus.FROZEN_SECURE) {
                // Any status other than FROZEN_SECURE opens the conversation screen directly.
                startActivity(ConversationActivity.getIntent(requireContext(), event.conversation))
            } else {
                // The warning is built in a coroutine because secretConversationEnable is called
                // from one.
                lifecycleScope.launch {
                    // The pair's first element is the dialog title and its second the message. An
                    // SXGROUP conversation with secret conversations enabled gets an empty title
                    // and only the grid warning. Every other case joins the detail and description
                    // strings with a space.
                    val conversationWarning = when (event.conversation.type) {
                        ConversationType.SXGROUP -> {
                            if (viewModel.secretConversationEnable()) {
                                "" to getString(R.string.grid_secret_conversation_enable_msg_warning)
                            }
                            else {
                                getString(R.string.my_space_secret_conversation_enable_msg_warning) to
                                    "${getString(R.string.my_space_secret_conversation_enable_msg_warning_detail)} " +
                                    getString(R.string.secret_conversation_enable_msg_warning_desc)
                            }
                        }
                        else -> {
                            getString(R.string.my_space_secret_conversation_enable_msg_warning) to
                                "${getString(R.string.my_space_secret_conversation_enable_msg_warning_detail)} " +
                                getString(R.string.secret_conversation_enable_msg_warning_desc)
                        }
                    }

                    // Cancelable, and the confirm button only closes it; the frozen conversation
                    // stays closed either way.
                    MaterialAlertDialogBuilder(requireActivity())
                        .setTitle(conversationWarning.first)
                        .setMessage(conversationWarning.second)
                        .setCancelable(true)
                        .setPositiveButton(R.string.btn_confirm) { _, _ -> }
                        .show()
                }
            }
        }
    }

    /**
     * The menu is attached here because it depends on the view's lifecycle owner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Menu
        (requireHost() as MenuHost).addMenuProvider(
            object : MenuProvider {
                // Inflates the toolbar items handled in onMenuItemSelected.
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.convo_list_menu, menu)
                }

                // Both sort items always get the same done icon. The chosen one is tinted with the
                // accent color and the other with transparent, so only one check is visible.
                override fun onPrepareMenu(menu: Menu) {
                    val sortByLatest = menu.findItem(R.id.menu_top_sort_latest)
                    val sortByUnreadMessage = menu.findItem(R.id.menu_top_sort_unread)

                    // Without a context the colors cannot be resolved, and the icons are left as
                    // they were.
                    context?.run {
                        val selectedColor =
                            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                ContextCompat.getColor(this, R.color.accent),
                                BlendModeCompat.SRC_IN
                            )
                        val unselectedColor =
                            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                ContextCompat.getColor(this, R.color.transparent),
                                BlendModeCompat.SRC_IN
                            )

                        // Any value other than LATEST takes the else branch. For example,
                        // UNREAD_MESSAGE checks the unread item and hides the latest item's check.
                        when (convoSortType) {
                            ConvoSortType.LATEST -> {
                                sortByLatest.setIcon(R.drawable.ic_done)
                                // mutate() gives this item its own drawable state, so its tint
                                // does not carry over to the other item that uses the same icon.
                                sortByLatest.icon?.mutate()?.colorFilter = selectedColor
                                sortByUnreadMessage.setIcon(R.drawable.ic_done)
                                sortByUnreadMessage.icon?.mutate()?.colorFilter = unselectedColor
                            }
                            else -> {
                                sortByLatest.setIcon(R.drawable.ic_done)
                                sortByLatest.icon?.mutate()?.colorFilter = unselectedColor
                                sortByUnreadMessage.setIcon(R.drawable.ic_done)
                                sortByUnreadMessage.icon?.mutate()?.colorFilter = selectedColor
                            }
                        }
                    }
                }

                // Every branch, and any unknown id, ends in true, so this provider claims all menu
                // selections it receives.
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        // With secret conversations on and the first check true, the
                        // secret-conversation creator opens. With them off, the regular picker
                        // opens. With them on and the first check false, secretConversationFirst
                        // is queried again to choose between the picker and the chooser dialog.
                        R.id.menu_top_add_chat -> {
                            lifecycleScope.launch {
                                if (viewModel.secretConversationEnable() && viewModel.secretConversationFirst()) {
                                    Analytics.event(
                                        "채팅",
                                        "비밀 채팅방 클릭"
                                    )
                                    startActivity(
                                        Intent(
                                            requireActivity(),
                                            CreateSecretConversationActivity::class.java
                                        )
                                    )
                                } else if (!viewModel.secretConversationEnable()) {
                                    Analytics.event(
                                        "채팅",
                                        "새 채팅방 클릭"
                                    )
                                    startActivity(CreateConvoPickerActivity.getIntent(requireContext()))
                                } else {
                                    if (viewModel.secretConversationFirst()) {
                                        Analytics.event(
                                            "채팅",
                                            "새 채팅방 클릭"
                                        )
                                        startActivity(CreateConvoPickerActivity.getIntent(requireContext()))
                                    } else {
                                        // An existing dialog under the same tag is dismissed
                                        // first, so repeated taps do not stack chooser dialogs.
                                        requireActivity().supportFragmentManager.dismissDlgIfExist(
                                            tag = "createConversationDialog"
                                        )
                                        CreateConversationDialog()
                                            .show(
                                                requireActivity().supportFragmentManager,
                                                "createConversationDialog"
                                            )
                                    }
                                }
                            }
                            // Returns at once; the choice above finishes later in its coroutine.
                            return true
                        }
                        // Opens search with the chat tab as its entry point. If the fragment has
                        // no activity, nothing opens, and the final return true still applies.
                        R.id.menu_top_search -> {
                            Analytics.event(
                                "채팅",
                                "통합검색 버튼 클릭",
                                ActionKind.Search,
                                null
                            )
                            activity?.apply {
                                startActivity(
                                    SearchActivity.getIntent(
                                        context = this,
                                        entryPoint = SearchEntryPointType.TAB_CHAT
                                    )
                                )
                            }
                        }
                        R.id.menu_top_sort_latest -> {
                            Analytics.event(
                                "채팅",
                                "정렬_최신 메시지 순 클릭"
                            )
                            // Only the model is updated here; the change comes back through
                            // updateConvoSortType into convoSortType, which onPrepareMenu reads.
                            viewModel.setConvoSortType(ConvoSortType.LATEST)
                            return true
                        }
                        R.id.menu_top_sort_unread -> {
                            Analytics.event(
                                "채팅",
                                "정렬_안 읽은 메시지 순 클릭"
                            )
                            // Same round trip as the latest sort, with the unread order.
                            viewModel.setConvoSortType(ConvoSortType.UNREAD_MESSAGE)
                            return true
                        }
                    }
                    return true
                }
            },
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }
}

/**
 * Chooses between the loading skeleton and the real list using lifecycle-aware collections from
 * the model. conversations starts as null, so the skeleton shows until the first emission. The
 * space color starts from the default color set, parsed with Color.parseColor, until the model
 * supplies one.
 */
@Composable
fun ConvoListFragmentCompose(
    model: ConvoListViewModel,
    sideEffect: (ConvoListEvent) -> Unit,
) {
    val conversations by model.conversations.collectAsStateWithLifecycle(initialValue = null)
    val accountId by model.accountId.collectAsStateWithLifecycle()
    val newTaskCount by model.newTaskCount.collectAsStateWithLifecycle(initialValue = 0)
    val spaceColor by model.spaceColor.collectAsStateWithLifecycle(initialValue = Color.parseColor(ColorSetDto.default().b))

    // Show the skeleton until both the conversations and the account are available
    val accountIdValue = accountId?.value
    // Once the conversations have loaded, an empty list shows the list screen like any other.
    val conversationsValue = conversations
    // Both values must be non-null. For example, an empty list with a known account shows
    // ConvoListScreen, while a loaded list with a null account still shows the skeleton.
    if (conversationsValue != null && accountIdValue != null) {
        ConvoListScreen(
            newTaskCount,
            model,
            conversationsValue,
            accountIdValue,
            spaceColor,
            sideEffect
        )
    } else {
        SkeletonScreen()
    }
}
