/*
 * Hosts the workboard home screen as Compose content and turns each user action from it into
 * navigation, analytics events or view-model calls. Activity-result launchers are created as
 * properties, and each refreshes the view model in its own way when its screen returns. The view
 * model is handed to WorkboardHomeScreen as its model, and the actionHandler lambda carries the
 * screen's clicks back into the fragment. An options menu adds a search entry that opens search on
 * the board tab.
 */
package com.jalroro.kakaowork.ui.main.workboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.composable.LocalPageView
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeActivity
import com.jalroro.kakaowork.ui.main.workboard.board_invitation.BoardInvitationActivity
import com.jalroro.kakaowork.ui.main.workboard.board_list.BoardListActivity
import com.jalroro.kakaowork.ui.main.workboard.board_list.BoardListType
import com.jalroro.kakaowork.ui.main.workboard.components.PostDetailParam
import com.jalroro.kakaowork.ui.main.workboard.components.registerDownloadLauncher
import com.jalroro.kakaowork.ui.main.workboard.components.registerPostDetailLauncher
import com.jalroro.kakaowork.ui.main.workboard.components.landingNotification
import com.jalroro.kakaowork.ui.main.workboard.components.startProfile
import com.jalroro.kakaowork.ui.main.workboard.components.startReactionDetail
import com.jalroro.kakaowork.ui.main.workboard.fixed_board.FixedBoardActivity
import com.jalroro.kakaowork.ui.main.workboard.notification_list.NotificationListActivity
import com.jalroro.kakaowork.ui.search.SearchActivity
import com.jalroro.kakaowork.ui.search.item.SearchEntryPointType
import com.jalroro.kakaowork.ui.search.result.SearchResultType

import dagger.hilt.android.AndroidEntryPoint


@AndroidEntryPoint
class WorkboardMainFragment : Hilt_WorkboardMainFragment() {

    /**
     * Scoped to this fragment by viewModels; the Compose screen reads it, while the launcher
     * callbacks and onResume drive its refreshes.
     */
    val viewModel: WorkboardMainViewModel by viewModels()

    /**
     * Launchers are created in property initializers, so they are registered during construction,
     * before the fragment starts, as the Activity Result API requires. The activity is passed as a
     * lambda because calling requireActivity at construction would throw, since no activity is
     * attached yet.
     */
    private val downloadLauncher = registerDownloadLauncher(lifecycleScope) { requireActivity() }

    /**
     * Returning from a post detail refreshes only that post, found by board and post id, rather
     * than the whole home.
     */
    private val postDetailLauncher = registerPostDetailLauncher { boardId, postId ->
        viewModel.refreshPost(boardId, postId)
    }

    /**
     * The callback ignores the result code, so any return from invitations re-runs refreshPolling.
     */
    private val invitationLauncher = registerForActivityResult(StartActivityForResult()) {
        viewModel.refreshPolling()
    }

    private val notificationLauncher = registerForActivityResult(StartActivityForResult()) {
        viewModel.refresh()
    }

    private val boardHomeLauncher = registerForActivityResult(StartActivityForResult()) {
        viewModel.refresh()
    }

    /**
     * Returning from the fixed-board setting reloads only the board list.
     */
    private val fixedBoardLauncher = registerForActivityResult(StartActivityForResult()) {
        viewModel.refreshBoardList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag, onCreateOptionsMenu is not called and the search item never shows.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.workboard_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The super result is discarded; the view is always a new ComposeView.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so a view
            // recreated after onDestroyView starts a new composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                KwTheme {
                    CompositionLocalProvider(LocalPageView provides "워크보드") {
                        // actionHandler is declared further down, but all property initializers
                        // run at construction, so it is already set when the view is created.
                        WorkboardHomeScreen(
                            model = viewModel,
                            actions = actionHandler,
                        )
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the search item is acted on here; every item, search included, still goes to super,
        // and super's return value is returned.
        if (item.itemId == R.id.menu_top_search) {
            val ctx = requireContext()
            startActivity(
                SearchActivity.getIntent(
                    ctx,
                    startTab = SearchResultType.BOARD,
                    entryPoint = SearchEntryPointType.TAB_WORKBOARD,
                )
            )
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on each resume, which also covers screens started without a result callback,
        // such as the board list.
        viewModel.refresh()
    }

    /**
     * Events
     */
    private val actionHandler: (WorkboardHomeActions) -> Unit = actionHandler@{ actions ->
        when (actions) {
            is WorkboardHomeActions.ClickBoard -> {
                boardHomeLauncher.launch(BoardHomeActivity.getIntent(requireContext(), actions.boardId))
            }
            WorkboardHomeActions.ClickBoardList -> {
                Analytics.event("워크보드", "보드 더보기 클릭", null)
                startActivity(
                    Intent(requireContext(), BoardListActivity::class.java)
                        .putExtra("board_list_type", BoardListType.JOINED_BOARDS)
                )
            }
            is WorkboardHomeActions.ClickDownload -> {
                downloadLauncher.launch(actions.file)
            }
            WorkboardHomeActions.ClickInvitation -> {
                invitationLauncher.launch(Intent(requireContext(), BoardInvitationActivity::class.java))
            }
            is WorkboardHomeActions.ClickNotification -> {
                Analytics.event("워크보드", "알림 클릭", null)
                // The notification is marked read before navigating to its target.
                viewModel.readNotification(actions.notification.id)
                /** 알림 클릭 이동 */
                landingNotification(requireContext(), actions.notification)
            }
            is WorkboardHomeActions.ClickPost -> {
                // A post with a parentId is a comment. For parentId 10 and id 25, the detail opens
                // post 10 at comment 25. A top-level post with id 25 opens post 25 with no
                // comment.
                with(actions.post) {
                    postDetailLauncher.launch(PostDetailParam(
                        boardId = board.id,
                        postId = parentId ?: id,
                        commentId = if (parentId != null) id else null,
                    ))
                }
            }
            is WorkboardHomeActions.ClickReaction -> {
                /** 리액션 선택 및 취소 이벤트 */
                val (post, reaction) = actions
                // The view model sends it in its own scope, so the reaction request is not
                // cancelled when the fragment view goes away. The click is dropped when there is no
                // foreground account.
                viewModel.onClickReaction(post, reaction)
            }
            is WorkboardHomeActions.ClickReadNotification -> {
                // Swipe-to-read only marks the notification read and does not navigate.
                Analytics.event("워크보드", "알림 스와이핑_읽음 클릭", null)
                viewModel.readNotification(actions.notification.id)
            }
            WorkboardHomeActions.ClickShowAllNotification -> {
                notificationLauncher.launch(Intent(requireContext(), NotificationListActivity::class.java))
            }
            is WorkboardHomeActions.ClickUserProfile -> {
                // Profile and reaction-detail screens start without a result, so nothing refreshes
                // from their return.
                requireContext().startProfile(actions.userId)
            }
            is WorkboardHomeActions.LongClickReaction -> {
                requireContext().startReactionDetail(actions.post, actions.reaction)
            }
            is WorkboardHomeActions.OpenFixedBoardSetting -> {
                // The boards are copied into an ArrayList because putParcelableArrayListExtra
                // accepts only that type; they travel under the picked_board key.
                fixedBoardLauncher.launch(Intent(requireContext(), FixedBoardActivity::class.java)
                    .putParcelableArrayListExtra("picked_board", ArrayList(actions.boards)))
            }
        }
    }
}
