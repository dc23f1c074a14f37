/*
 * Hosts the Compose screen that lists workboard posts of one filter type and turns its UI events
 * into view model calls or navigation. The view model supplies the posts and emits bookmark toggle
 * results, which become toasts. The post bottom sheet reports back through a fragment result keyed
 * by its REQUEST_KEY: it either asks for a refresh or opens the post editor. A saved edit
 * refreshes the list, and the list also refreshes on every resume.
 */
package com.jalroro.kakaowork.ui.main.workboard.posts

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.common.util.showToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.composable.LocalPageView
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction
import com.jalroro.kakaowork.ui.main.workboard.PostBottomSheetDialog
import com.jalroro.kakaowork.ui.main.workboard.components.registerDownloadLauncher
import com.jalroro.kakaowork.ui.main.workboard.components.startBoardHome
import com.jalroro.kakaowork.ui.main.workboard.components.startPostDetail
import com.jalroro.kakaowork.ui.main.workboard.components.startProfile
import com.jalroro.kakaowork.ui.main.workboard.components.startReactionDetail
import com.jalroro.kakaowork.ui.main.workboard.new_post.NewPostActivity

@AndroidEntryPoint
class FilteredPostsActivity : Hilt_FilteredPostsActivity() {

    private val viewModel: FilteredPostsViewModel by viewModels()

    /**
     * Lazy, so the view model is first read when the page view is used in onCreate, not while the
     * activity is being constructed; the same name feeds analytics, the composition local and the
     * bottom sheet.
     */
    private val pageView: String by lazy { viewModel.filteredPostsType.pageView }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started; only a true result shows the toast and refreshes.
     */
    private val modifyPostLauncher = registerForActivityResult(NewPostActivity.Contract) { modified ->
        if (modified) {
            showToast(R.string.workboard_post_modified)
            viewModel.refresh()
        }
    }

    private val downloadLauncher = registerDownloadLauncher(lifecycleScope) { this }

    /**
     * Built once at construction; each lambda reads viewModel only when it is invoked, after
     * onCreate.
     */
    private val actions = FilteredPostsActions(
        onClickBoard = { boardId: Long -> startBoardHome(boardId) },
        onClickBack = { finish() },
        onClickPost = { post: PostDto -> startPostDetail(post) },
        onClickReaction = { postDto: PostDto, reaction: Reaction ->
            viewModel.onClickReaction(postDto, reaction)
        },
        onLongClickReaction = { postDto: PostDto, reaction: Reaction ->
            startReactionDetail(postDto, reaction)
        },
        onClickProfile = { id: Long -> startProfile(id) },
        onClickDownload = { file: AttachmentDto -> downloadLauncher.launch(file) },
        onClickCopyLink = { post: PostDto -> copyPostLink(post) },
        onClickBookmark = { post: PostDto -> viewModel.onClickBookmark(post) },
        onClickMoreMenu = { post: PostDto ->
            lifecycleScope.launch { showPostSheet(post) }
        },
    )

    /**
     * A reply links to its parent post with the reply id as anchor, for example
     * "H/v1/3/board/7/post/10#12"; a post itself gives ".../post/10".
     */
    private fun copyPostLink(post: PostDto) {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val workboardHost = viewModel.endPointProvider.storedEndpoints()?.workboard
        // A null parentId marks a top-level post, whose own id becomes the path id and yields no
        // anchor.
        val parentPostId = post.parentId ?: post.id
        val anchor = if (post.id != parentPostId) "#${post.id}" else ""
        clipboardManager.setPrimaryClip(
            ClipData.newPlainText(
                "",
                "$workboardHost/v1/${viewModel.currentSpace.id}/board/${post.board.id}/post/$parentPostId$anchor"
            )
        )
        showToast(R.string.workboard_toast_copy_post_link)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logged once per activity creation, so a recreated activity logs it again.
        Analytics.pageView(pageView, null, null)

        // Collected in lifecycleScope, so toasts stop when the activity is destroyed; each
        // emission shows one toast.
        viewModel.toggleBookmarkResult.onEach { isAdded ->
            showToast(if (isAdded) R.string.workboard_bookmark_on else R.string.workboard_bookmark_off)
        }.launchIn(lifecycleScope)

        // Bound to this activity's lifecycle, so results are delivered only while it is at least
        // started.
        supportFragmentManager.setFragmentResultListener(
            PostBottomSheetDialog.REQUEST_KEY,
            this
        ) { _, bundle ->
            val result = bundle.getParcelable<PostBottomSheetDialog.Result>("post_result")
            // A missing parcelable yields null and falls into the else branch like other results.
            when (result) {
                PostBottomSheetDialog.Result.NeedsRefresh -> viewModel.refresh()
                is PostBottomSheetDialog.Result.NeedsModification -> {
                    // Opens the editor for the chosen post; its true result comes back through
                    // modifyPostLauncher.
                    modifyPostLauncher.launch(NewPostActivity.Contract.Param(
                        result.boardId,
                        result.postId,
                        result.isParent
                    ))
                }
                else -> {
                    // Other results need no handling here
                }
            }
        }

        setContent {
            KwTheme {
                // Provides pageView to the screen's composables without passing it as a parameter.
                CompositionLocalProvider(LocalPageView provides pageView) {
                    FilteredPostsScreen(model = viewModel, actions = actions)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first resume after onCreate too; activity results are dispatched before
        // onResume, so a saved edit refreshes both from the launcher callback and here.
        viewModel.refresh()
    }

    private suspend fun showPostSheet(postDto: PostDto) {
        // Suspends until the sheet call returns; it is launched from lifecycleScope in
        // onClickMoreMenu, so it is cancelled with the activity.
        PostBottomSheetDialog.show(
            this,
            pageView,
            postDto,
            viewModel.isAdmin(),
            false
        )
    }

}
