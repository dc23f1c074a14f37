/*
 * Shows one workboard post with its replies and a comment editor, hosting Compose content inside a
 * view-binding layout. PostDetailViewModel holds the post, refresh, bookmark and reaction state,
 * while BoardEditTextViewModel holds the editor's attachments. Activity result launchers are
 * created as property initializers, so they are registered before the activity starts, and their
 * callbacks feed picked URIs or edit results back into those view models. onCreate sets up the
 * editor, the bottom sheet listener and the flow collectors before it sets the Compose content,
 * then sets an OK result carrying the board and post ids. Clicks from the Compose content reach
 * the activity through onEvent.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts.GetMultipleContents
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.throttleLatest
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.databinding.PostDetailActivityBinding
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.main.workboard.PostBottomSheetDialog
import com.jalroro.kakaowork.ui.main.workboard.components.BoardLinkApplyBottomSheet
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditTextViewModel
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.PostBoxActions
import com.jalroro.kakaowork.ui.main.workboard.components.registerDownloadLauncher
import com.jalroro.kakaowork.ui.main.workboard.components.startProfile
import com.jalroro.kakaowork.ui.main.workboard.components.startReactionDetail
import com.jalroro.kakaowork.ui.main.workboard.new_post.NewPostActivity
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity
import com.jalroro.kakaowork.ui.registerMultiPermissionLauncher
import com.jalroro.kakaowork.ui.registerPermissionLauncher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.jalroro.kakaowork.common.util.showToast

@AndroidEntryPoint
class PostDetailActivity : Hilt_PostDetailActivity() {
	/**
	 * Both view models are scoped to this activity, so the Compose content, which receives the
	 * activity, and the listeners here share the same instances.
	 */
	internal val viewModel: PostDetailViewModel by viewModels()
	internal val editTextViewModel: BoardEditTextViewModel by viewModels()

	/**
	 * Injected by Hilt, and only read inside click callbacks, which run after injection.
	 */
	@Inject
	lateinit var gatekeeper: Gatekeeper

	/**
	 * Lazy, so layoutInflater is not touched while the activity is constructed; the first read
	 * happens in onCreate through setContentView.
	 */
	internal val binding by lazy { PostDetailActivityBinding.inflate(layoutInflater) }

	internal val downloadLauncher = registerDownloadLauncher(lifecycleScope) { this }

	/**
	 * The permission set is chosen once, at construction, from the SDK level: API 34 and up also
	 * asks for READ_MEDIA_VISUAL_USER_SELECTED, API 33 asks for images and video only, and older
	 * devices ask for READ_EXTERNAL_STORAGE.
	 */
	private val requestStoragePermissionLauncher = when {
		Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
			registerMultiPermissionLauncher(
				arrayOf(
					Manifest.permission.READ_MEDIA_IMAGES,
					Manifest.permission.READ_MEDIA_VIDEO,
					Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
				),
				arrayOf(R.string.permission_image_and_video),
				{ LeaveUnlockedOrPermissionGranted(this, 0)() },
			) { this }
		}
		Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
			registerMultiPermissionLauncher(
				arrayOf(
					Manifest.permission.READ_MEDIA_IMAGES,
					Manifest.permission.READ_MEDIA_VIDEO,
				),
				arrayOf(R.string.permission_image_and_video),
				{ LeaveUnlockedOrPermissionGranted(this, 0)() },
			) { this }
		}
		else -> {
			registerPermissionLauncher(
				Manifest.permission.READ_EXTERNAL_STORAGE,
				R.string.permission_file_and_media,
				{ LeaveUnlockedOrPermissionGranted(this, 0)() },
			) { this }
		}
	}

	/**
	 * The picker returns strings, which are parsed into Uris here; a null result is passed on as
	 * null.
	 */
	private val mediaPickerLauncher = registerForActivityResult(MediaPickerActivity.Contract) { result ->
		editTextViewModel.onAttachmentAdded(result?.map { Uri.parse(it) })
	}

	/**
	 * GetMultipleContents gives an empty list when the user cancels, and that list is still handed
	 * to the view model.
	 */
	private val filePickerLauncher = registerForActivityResult(GetMultipleContents()) { uriList ->
		editTextViewModel.onAttachmentAdded(uriList)
	}

	/**
	 * The post is refreshed only when the edit screen reports a change; a null focusCommentId
	 * means the refresh does not jump to any comment.
	 */
	private val modifyPostLauncher = registerForActivityResult(NewPostActivity.Contract) { isThreadModified ->
		if (isThreadModified) {
			showToast(R.string.workboard_post_modified)
			viewModel.refresh(focusCommentId = null)
		}
	}

	/**
	 * Callbacks for the Compose post box; they need the launchers above, which is why this
	 * property is declared after them.
	 */
	internal val postActions = PostBoxActions(
		onClickAddMedia = {
			// The picker opens only once the permission is granted.
			requestStoragePermissionLauncher.launch {
				// Multiple selection is allowed and videos are included.
				mediaPickerLauncher.launch(
					MediaPickerActivity.Contract.Param(allowMultiple = true, includeVideo = true, fromWorkboard = true)
				)
			}
		},
		onClickAddFile = {
			filePickerLauncher.launch("*/*")
			gatekeeper.leaveUnlocked()
		},
		onClickDelete = { editTextViewModel.deleteSelected() },
		onClickCancel = { editTextViewModel.cancelSelected() },
		onClickMediaAttachment = { editTextViewModel.toggleMediaSelected(it) },
		onClickFileAttachment = { it.isSelected.value = !it.isSelected.value },
		onClickCancelUpload = { attachment ->
			MaterialAlertDialogBuilder(this)
				.setTitle(R.string.workobard_alert_title_cancel_upload)
				.setMessage(R.string.workobard_alert_desc_cancel_upload)
				.setCancelable(true)
				.setPositiveButton(android.R.string.ok, CancelUploadClickListener(this, attachment))
				.setNegativeButton(android.R.string.cancel, KeepUploadClickListener())
				.show()
		},
		onClickLinkButton = {
			val editor = binding.editor
			if (!editor.linkSelected.value && editor.selectionStart == editor.selectionEnd) {
				// With no link under the cursor and an empty selection, where start equals end,
				// there is no text to link, so only a toast is shown.
				showToast(R.string.workboard_select_text_to_apply_link)
			} else if (editor.linkSelected.value) {
				// Editing an existing link: the sheet is prefilled with its URL and gets a delete
				// action.
				BoardLinkApplyBottomSheet(editor.currentLinkUrl, { editor.applyLink(it) }, { editor.deleteLinkSpan() }, true).show(this)
			} else {
				// A new link on the selected text, with no URL to prefill and no delete action.
				BoardLinkApplyBottomSheet(null, { editor.applyLink(it) }, null, false).show(this)
			}
		},
	)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The binding is inflated here on first access, so the init calls below can use its views.
		setContentView(binding.root)

		// 답글 작성창 관련 설정
		initEditor()

		// bottom sheet dialog 관련 설정
		initBottomSheetDialog()

		// ui 이벤트 관련 설정
		initUi()

		// ComposeView 세팅
		binding.layoutPostDetail.setContent { KwTheme { PostDetailPullRefreshContent(this) } }
		binding.layoutMentionSuggest.setContent { KwTheme { PostDetailMentionSuggests(this)() } }
		binding.postBox.setContent { KwTheme { PostDetailContent(this)() } }

		// The result is set up front, so the caller receives the board and post ids even when the
		// user leaves with back. The keys match the extras used by getIntent.
		val intent = Intent()
			.putExtra("BOARD_ID", viewModel.boardId)
			.putExtra("POST_ID", viewModel.parentPostId)
		setResult(Activity.RESULT_OK, intent)
	}

	private fun initEditor() = with(binding) {
		editor.setOnClickListener(CommentEditorClickLogger())
		editor.onFocusChangeListener = ShowPostBoxOnFocusChange(this@PostDetailActivity)

		// Throttled to 100 ms so fast typing does not look up mentions on every keystroke. The
		// latest text is still delivered.
		editor.textChanged
			.throttleLatest(100)
			.onEach { onCommentTextChanged(this@PostDetailActivity, it) }
			.launchIn(lifecycleScope)

		// Every emission shows the max-length alert again.
		editor.exceededMaxLength
			.onEach { showCommentMaxLengthAlert(this@PostDetailActivity) }
			.launchIn(lifecycleScope)

		editor.useAutoCompletePopUp()
		editor.setOnEditorActionListener(PostDetailEditorDoneListener(this@PostDetailActivity))

		// Send stays disabled until text is typed.
		btnSend.isEnabled = false
		// The send button starts disabled and is enabled only after text is typed.
		btnSend.setOnClickListener { PostDetailActivityInitEditor6One(this@PostDetailActivity) }
	}

	private fun initBottomSheetDialog() {
		// 글 수정화면으로 진입 전 resultListener 설정
		supportFragmentManager.setFragmentResultListener(PostBottomSheetDialog.REQUEST_KEY, this) { _, bundle ->
			val result: PostBottomSheetDialog.Result? = bundle.getParcelable(PostBottomSheetDialog.KEY_POST_RESULT)
			// NeedsRefresh is compared by equality, while NeedsModification is matched by type
			// because it carries ids. A null bundle value or any other result is ignored.
			if (result == PostBottomSheetDialog.Result.NeedsRefresh) {
				viewModel.refresh(focusCommentId = null)
			} else if (result is PostBottomSheetDialog.Result.NeedsModification) {
				modifyPostLauncher.launch(
					NewPostActivity.Contract.Param(result.boardId, result.postId, result.isParent)
				)
			}
		}
	}

	/**
	 * These collectors run in lifecycleScope without repeatOnLifecycle, so they stay active until
	 * the activity is destroyed, including while it is stopped.
	 */
	private fun initUi() {
		// 삭제된 게시물 보는 경우
		viewModel.isDeletedPost
			.onEach { isDeleted ->
				if (isDeleted) {
					// Only a true value changes the UI; a later false does not show the editor,
					// send button or post box again.
					showToast(R.string.workboard_deleted_post_toast)
					binding.apply {
						editor.isVisible = false
						btnSend.isVisible = false
						postBox.isVisible = false
					}
				}
			}
			.launchIn(lifecycleScope)

		// 게시물 북마크 했을 때 UI
		viewModel.toggleBookmarkResult
			.onEach { isBookmark ->
				showToast(
					if (isBookmark) R.string.workboard_bookmark_on
					else R.string.workboard_bookmark_off
				)
			}
			.launchIn(lifecycleScope)

		// A sent comment empties the editor and its attachments.
		viewModel.setAttachmentBoxInvisible
			.onEach {
				binding.editor.text?.clear()
				editTextViewModel.attachments.clear()
			}
			.launchIn(lifecycleScope)

		// Each emission builds a new dialog whose OK button only dismisses it.
		editTextViewModel.unUploadableDialog
			.onEach {
				MaterialAlertDialogBuilder(this).also { dialog ->
					dialog.setTitle(R.string.workobard_alert_title_file_size_limit)
					dialog.setMessage(getString(R.string.workobard_alert_desc_file_size_limit))
					dialog.setCancelable(true)
					dialog.setPositiveButton(android.R.string.ok) { alert, _ -> alert.dismiss() }.show()
				}
			}
			.launchIn(lifecycleScope)
	}

	/**
	 * Dispatches clicks from the Compose content. ClickMoreMenu is started in a coroutine because
	 * showMoreMenu suspends.
	 */
	internal fun onEvent(event: PostDetailEvent) {
		when (event) {
			is PostDetailEvent.ClickProfile -> startProfile(event.userId)
			is PostDetailEvent.ClickMoreMenu -> lifecycleScope.launch { showMoreMenu(event) }
			is PostDetailEvent.Download -> downloadLauncher.launch(event.file)
			is PostDetailEvent.ClickReaction -> viewModel.onClickReaction(event.post, event.reaction)
			is PostDetailEvent.ClickBookmark -> viewModel.onClickBookmark(event.post)
			is PostDetailEvent.ClickCopyLink -> {
				val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
				val postId = event.post.id
				val workboardHost = viewModel.endPointProvider.storedEndpoints()?.workboard
				// A reply links to its parent post with the reply id as anchor, for example
				// "H/v1/3/board/7/post/10#12"; the parent post itself gives ".../post/10".
				val anchor = if (postId != viewModel.parentPostId) "#$postId" else ""
				clipboardManager.setPrimaryClip(
					ClipData.newPlainText(
						"",
						"$workboardHost/v1/${viewModel.currentSpace.id}/board/${viewModel.boardId}/post/${viewModel.parentPostId}$anchor"
					)
				)
				showToast(R.string.workboard_toast_copy_post_link)
			}
			is PostDetailEvent.LongClickReaction -> startReactionDetail(event.post, event.reaction)
			// Going back through the dispatcher lets any registered back callbacks run first.
			PostDetailEvent.Back -> onBackPressedDispatcher.onBackPressed()
		}
	}

	internal suspend fun showMoreMenu(event: PostDetailEvent) = PostDetailActivityOnCreate4MoreMenu(this, event)

	companion object {
		// commentId is a nullable Long, so putExtra resolves to the Serializable overload, and a
		// null value is stored as null rather than as a number.
		fun getIntent(context: Context, boardId: Long, postId: Long, commentId: Long?): Intent {
			return Intent(context, PostDetailActivity::class.java)
				.putExtra("BOARD_ID", boardId)
				.putExtra("POST_ID", postId)
				.putExtra("COMMENT_ID", commentId)
		}
	}
}
