/*
 * Shows one board's home screen: a Compose screen inside a drawer layout, with a side-drawer
 * fragment for the same board. Every user action from the screen goes through one BoardHomeActions
 * object, which passes it to the view model, to the launchers for post detail, new post and
 * download, or to other screens. Results from those launchers, pull-to-refresh and each resume all
 * ask the view model to reload. The view model sends toasts and finish requests back through its
 * event flow, and the back key closes the drawer before it leaves the activity.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.drawerOpen
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.composable.LocalPageView
import com.jalroro.kakaowork.composable.autoDeletePullRefreshState
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction
import com.jalroro.kakaowork.databinding.BoardHomeActivityBinding
import com.jalroro.kakaowork.ui.conversation.message.listener.ConvoSideListener
import com.jalroro.kakaowork.ui.main.workboard.board_home.side.BoardSideDrawerFragment
import com.jalroro.kakaowork.ui.main.workboard.components.PostDetailParam
import com.jalroro.kakaowork.ui.main.workboard.components.registerDownloadLauncher
import com.jalroro.kakaowork.ui.main.workboard.components.registerNewPostLauncher
import com.jalroro.kakaowork.ui.main.workboard.components.registerPostDetailLauncher
import com.jalroro.kakaowork.ui.main.workboard.components.startProfile
import com.jalroro.kakaowork.ui.main.workboard.components.startReactionDetail
import com.jalroro.kakaowork.ui.search.SearchActivity
import com.jalroro.kakaowork.ui.search.item.SearchEntryPointType
import com.jalroro.kakaowork.ui.search.result.SearchResultType
import androidx.compose.ui.unit.dp
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class BoardHomeActivity : Hilt_BoardHomeActivity(), ConvoSideListener {

    internal val viewModel: BoardHomeViewModel by viewModels()
    val binding by lazy { BoardHomeActivityBinding.inflate(layoutInflater) }

    /**
     * When the detail screen returns, only the post it reports is reloaded, so the rest of the
     * list is not fetched again.
     */
    private val postDetailLauncher = registerPostDetailLauncher { boardId: Long, postId: Long ->
        viewModel.refreshPost(boardId, postId)
    }

    /**
     * Negative ids mean no post was created, so nothing is reloaded in that case.
     */
    internal val newPostLauncher = registerNewPostLauncher { boardId: Long, postId: Long ->
        if(boardId >= 0 && postId >= 0) {
            // 새 글을 등록 성공한 경우
            viewModel.postsCache.cache.value = emptyMap()
            // The post cache is emptied first, so this reload cannot show stale cached posts next
            // to the new one.
            viewModel.refreshBoardHome()
        }
    }

    private val downloadLauncher = registerDownloadLauncher(lifecycleScope) { this }

    /**
     * All screen callbacks are built once here and handed to BoardHomeScreen. A lambda that uses
     * viewModel or binding reads it only when it runs, after onCreate.
     */
    private val actions = BoardHomeActions(
        onClickBack = { onBackPressedDispatcher.onBackPressed() },
        onClickNewPost = {
            Analytics.event("워크보드_보드상세", "글 작성 버튼 클릭", null)
            newPostLauncher.launch(viewModel.boardId)
        },
        onClickSearch = { dto: BoardDetailDto ->
            Analytics.event("워크보드_보드상세", "검색 버튼 클릭", null)
            // The search opens on boards, from the workboard entry point, with this board as the
            // filter; only its id, title, thumbnail and background image are carried over.
            startActivity(
                SearchActivity.getIntent(
                    this,
                    startTab = SearchResultType.BOARD,
                    entryPoint = SearchEntryPointType.WORKBOARD,
                    workboardFilter = BoardSuggestDto(dto.id, dto.title, dto.thumbnailUrl, dto.backgroundImageUrl),
                )
            )
        },
        onClickPost = { post: PostDto ->
            postDetailLauncher.launch(PostDetailParam(post.board.id, post.parentId ?: post.id, post.parentId?.let { post.id }))
        },
        onClickNotice = { boardId: Long, postId: Long ->
            Analytics.event("워크보드_보드상세", "공지사항 클릭", null)
            postDetailLauncher.launch(PostDetailParam(boardId, postId, null))
        },
        onClickReaction = { post: PostDto, reaction: Reaction ->
            viewModel.onClickReaction(post, reaction)
        },
        onLongClickReaction = { post: PostDto, reaction: Reaction ->
            startReactionDetail(post, reaction)
        },
        onClickJoinBoard = { boardTitle: String -> viewModel.joinBoard(boardTitle) },
        onClickProfile = { userId: Long -> startProfile(userId) },
        onClickDownload = { attachment: AttachmentDto -> downloadLauncher.launch(attachment) },
        onClickSideMenu = { binding.drawerLayout.openDrawer(binding.sideDrawerLayout) },
    )

    /**
     * Returns true only when the drawer was open and a close was requested. The back callback
     * relies on this result to choose between closing the drawer and leaving the activity.
     */
    override fun closeSideDrawerLayout(animated: Boolean): Boolean {
        return if (binding.drawerLayout.isDrawerOpen(binding.sideDrawerLayout)) {
            binding.drawerLayout.closeDrawer(binding.sideDrawerLayout, animated)
            true
        } else {
            false
        }
    }

    /**
     * The drawer fragment is committed synchronously. This lets the later findFragmentByTag lookup
     * with SIDE_DRAWER_TAG find it.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Analytics.tiaraTracker.trackPage("워크보드_보드상세").track()
        setContentView(binding.root)
        // 사이드 드로어 뷰
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.side_drawer_layout,
                BoardSideDrawerFragment().apply {
                    // The side fragment gets the board id under "board_id", so it shows the same
                    // board as this screen.
                    arguments = Bundle().apply {
                        putLong("board_id", viewModel.boardId)
                    }
                },
                SIDE_DRAWER_TAG
            )
            .commitNowAllowingStateLoss()

        // While the drawer is closed it is locked closed, so a swipe cannot open it and only
        // onClickSideMenu can. The side fragment is capped at STARTED while hidden and allowed to
        // reach RESUMED only while the drawer is open.
        binding.drawerLayout.drawerOpen(binding.drawerLayout.drawerGravity)
            .onEach { opened ->
                binding.drawerLayout.setDrawerLockMode(
                    if (opened) {
                        DrawerLayout.LOCK_MODE_UNLOCKED
                    } else {
                        DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                    }
                )
                supportFragmentManager.findFragmentByTag(SIDE_DRAWER_TAG)?.let { side ->
                    supportFragmentManager.beginTransaction()
                        .setMaxLifecycle(
                            side,
                            if (opened) {
                                Lifecycle.State.RESUMED
                            } else {
                                Lifecycle.State.STARTED
                            }
                        )
                        .commitNowAllowingStateLoss()
                }
            }
            .launchIn(lifecycleScope)

        // Only ShowToast and Finish are handled here; any other event type is ignored on this
        // screen.
        viewModel.eventFlow.onEach { event ->
            when (event) {
                is BoardHomeViewModel.UiEvent.ShowToast -> showToast(event.message)
                is BoardHomeViewModel.UiEvent.Finish -> {
                    finish()
                }
                else -> {}
            }
        }.launchIn(lifecycleScope)

        binding.compose.setContent {
            KwTheme {
                // These locals give the screen a 56 dp app bar and a collapsing toolbar of up to
                // 151 dp. The pull indicator is set to 138 dp.
                CompositionLocalProvider(LocalPageView provides "워크보드_보드상세", LocalAppBarHeight provides 56.dp, LocalCollapsingToolbarMaxHeight provides 151.dp) {
                    val refreshState = autoDeletePullRefreshState(138.dp)
                    // The effect is keyed on a constant. It runs once each time this branch enters
                    // composition, so one pull starts one reload. After a 500 ms wait it reloads
                    // the home and the side menu, then ends the refresh. That hides the indicator,
                    // and the branch leaves composition.
                    if (refreshState.isRefreshing) {
                        // 당겨서 새로고침 시 잠시 후 보드 홈과 사이드 메뉴를 갱신한다.
                        LaunchedEffect(true) {
                            delay(500L)
                            viewModel.refreshBoardHome()
                            viewModel.refreshBoardSide()
                            refreshState.endRefresh()
                        }
                    }
                    // nestedScroll lets scrolling inside BoardHomeScreen drive the pull indicator,
                    // which is drawn on top at the top center.
                    Box(
                        modifier = Modifier
                            .nestedScroll(refreshState.nestedScrollConnection)
                    ) {
                        BoardHomeScreen(model = viewModel, actions = actions)
                        PullToRefreshContainer(
                            state = refreshState,
                            modifier = Modifier.align(Alignment.TopCenter),
                            containerColor = colorResource(R.color.white)
                        )
                    }
                }
            }
        }

        // When the drawer is not open, the callback turns itself off and dispatches back again, so
        // the next handler, such as the default finish, receives the event. It then turns itself
        // back on so a later back press can again close the drawer.
        onBackPressedDispatcher.addCallback {
            if (!closeSideDrawerLayout(animated = true)) {
                this.isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                this.isEnabled = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Board details are reloaded each time the activity becomes visible again, for example
        // after returning from another screen.
        viewModel.refreshBoardDetail()
    }

    companion object {
        private const val SIDE_DRAWER_TAG = "BoardSideDrawerFragment"

        /**
         * The board id is placed under the "BOARD_ID" extra.
         */
        fun getIntent(context: Context, boardId: Long): Intent {
            return Intent(context, BoardHomeActivity::class.java).putExtra("BOARD_ID", boardId)
        }
    }
}
