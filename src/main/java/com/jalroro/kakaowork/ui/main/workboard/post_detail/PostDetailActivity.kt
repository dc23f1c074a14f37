package com.jalroro.kakaowork.ui.main.workboard.post_detail

import android.Manifest
import android.app.Activity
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
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.throttleLatest
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.databinding.PostDetailActivityBinding
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.main.workboard.PostBottomSheetDialog
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditTextViewModel
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.PostBoxActions
import com.jalroro.kakaowork.ui.main.workboard.components.registerDownloadLauncher
import com.jalroro.kakaowork.ui.main.workboard.new_post.NewPostActivity
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity
import com.jalroro.kakaowork.ui.registerMultiPermissionLauncher
import com.jalroro.kakaowork.ui.registerPermissionLauncher
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.jalroro.kakaowork.common.util.showToast

@AndroidEntryPoint
class PostDetailActivity : Hilt_PostDetailActivity() {
	private val viewModel: PostDetailViewModel by viewModels()
	private val editTextViewModel: BoardEditTextViewModel by viewModels()

	@Inject
	lateinit var gatekeeper: Gatekeeper

	private val binding by lazy { PostDetailActivityBinding.inflate(layoutInflater) }

	private val downloadLauncher = registerDownloadLauncher(
		owner = this,
		scope = lifecycleScope,
	) {
		viewModel.downloadAttachment()
	}

	/**
	 * The permission set is chosen once, when the activity is constructed, from the SDK level. On
	 * 34 and above it adds READ_MEDIA_VISUAL_USER_SELECTED so that partial media access is
	 * accepted. On 33 it asks for images and video separately. Older versions fall back to
	 * READ_EXTERNAL_STORAGE.
	 */
	private val requestStoragePermissionLauncher = when {
		Build.VERSION.SDK_INT >= 34 -> {
			registerMultiPermissionLauncher(
				owner = this,
				permissions = arrayOf(
					Manifest.permission.READ_MEDIA_IMAGES,
					Manifest.permission.READ_MEDIA_VIDEO,
					Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
				),
				contentsTextIds = arrayOf(R.string.permission_image_and_video),
				onGranted = { openMediaPicker() },
				onDenied = { gatekeeper.onMediaPermissionDenied() },
			)
		}
		Build.VERSION.SDK_INT >= 33 -> {
			registerMultiPermissionLauncher(
				owner = this,
				permissions = arrayOf(
					Manifest.permission.READ_MEDIA_IMAGES,
					Manifest.permission.READ_MEDIA_VIDEO,
				),
				contentsTextIds = arrayOf(R.string.permission_image_and_video),
				onGranted = { openMediaPicker() },
				onDenied = { gatekeeper.onMediaPermissionDenied() },
			)
		}
		else -> {
			registerPermissionLauncher(
				owner = this,
				permission = Manifest.permission.READ_EXTERNAL_STORAGE,
				contentsTextId = R.string.permission_file_and_media,
				onGranted = { openMediaPicker() },
				onDenied = { gatekeeper.onMediaPermissionDenied() },
			)
		}
	}

	private val mediaPickerLauncher = registerForActivityResult(
		contract = MediaPickerActivity.Contract,
		callback = ::onSelectMediaFiles,
	)

	private val filePickerLauncher = registerForActivityResult(
		contract = GetMultipleContents(),
		callback = { uriList -> onSelectAttachments(uriList) },
	)

	/**
	 * The callback only receives true when the post was actually modified. A cancelled edit leaves
	 * the screen unchanged, with no toast and no refresh.
	 */
	private val modifyPostLauncher = registerForActivityResult(
		contract = NewPostActivity.Contract,
		callback = { isThreadModified ->
			if (isThreadModified) {
				showToast(R.string.workboard_post_modified)
				viewModel.refresh()
			}
		}
	)

	private val postActions = PostBoxActions(
		onOpenImagePicker = ::openMediaPickerWithPermission,
		onOpenFilePicker = ::openFilePicker,
		onTapOpenAppMedia = {},
		onTapDrawing = {},
		onTapInviteMeetingCancel = {},
		onTapMeetingAttendance = {},
		onTapPostBookmark = { viewModel.toggleBookmark() },
		onTapMeetingEnter = {},
	)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		Analytics.tiaraTracker.trackPage("글 상세 화면 조회").track()
		setContentView(binding.rootView)

		// 답글 작성창 관련 설정
		initEditor()

		// bottom sheet dialog 관련 설정
		initBottomSheetDialog()

		// ui 이벤트 관련 설정
		initUi()

		// ComposeView 세팅
		setupPostDetailView()
		setupMentionSuggestView()
		setupPostAction()

		// The result is set at creation, so the caller gets RESULT_OK with these board and post
		// ids however the screen is closed, even if nothing changed. The keys match those written
		// by getIntent.
		val intent = Intent()
			.putExtra("BOARD_ID", viewModel.boardId)
			.putExtra("POST_ID", viewModel.parentPostId)
		setResult(Activity.RESULT_OK, intent)
	}

	private fun initEditor() = with(binding) {
		editor.setOnClickListener { }

		editor.setOnFocusChangeListener { _, hasFocus ->
			if (hasFocus) {
				editTextViewModel.onRequestEditorFocus()
			}
		}

		// Throttled to 100 ms so fast typing does not push every keystroke into the editor state.
		// The latest text is still delivered.
		editor.textChanged
			.throttleLatest(100)
			.onEach { editTextViewModel.onUpdateEditorState(it) }
			.launchIn(lifecycleScope)

		editor.exceededMaxLength
			.onEach { showToast(R.string.workbord_reply_max_length_warning) }
			.launchIn(lifecycleScope)

		editor.setOnEditorActionListener { _, _, _ ->
			editTextViewModel.onRequestSubmit()
			// Returning true consumes the editor action, so the keyboard's default handling does
			// not run.
			true
		}

		// Send stays disabled until a reply tap enables it from the detail view.
		btnSend.isEnabled = false
		btnSend.setOnClickListener { viewModel.send(editor.toPostAddRequest()) }

		editor.setOnEditorActionListener { _, _, _ ->
			if (viewModel.isValidRequest(editor.toPostAddRequest())) {
				if (viewModel.isUpdateThread) {
					viewModel.updateComment(editor.toPostAddRequest())
				} else if (viewModel.isUpdateComment) {
					viewModel.updateComment(editor.toPostAddRequest())
				} else {
					viewModel.createComment(editor.toPostAddRequest())
				}
			}
			true
		}
	}

	private fun initBottomSheetDialog() {
		// 글 수정화면으로 진입 전 resultListener 설정
		supportFragmentManager.setFragmentResultListener("post_result", this@PostDetailActivity) { _, bundle ->
			val result: PostBottomSheetDialog.Result? = bundle.getParcelable("post_result")
			// A null or unrecognised result is ignored.
			if (result == PostBottomSheetDialog.Result.NeedsRefresh) {
				viewModel.refresh()
			} else if (result is PostBottomSheetDialog.Result.NeedsModification) {
				modifyPostLauncher.launch(
					NewPostActivity.Contract.Param(
						boardId = result.boardId,
						modifyPostId = result.postId,
						isModifyThread = result.isParent,
					)
				)
			}
		}
	}

	private fun initUi() {
		// 삭제된 게시물 보는 경우
		viewModel.isDeletedPost
			.onEach { isDeleted ->
				if (isDeleted) {
					showToast(R.string.workboard_deleted_post_toast)
					// On a deleted post the reply editor, send button and post box are hidden so
					// no reply can be written. The detail content stays visible.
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

		viewModel.unUploadableDialog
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

	private fun setupPostDetailView() {
		binding.layoutPostDetail.setContent {
			KwTheme {
				BoardPostDetail(
					viewModel = viewModel,
					onReplyClick = {
						binding.editor.requestFocus()
						binding.btnSend.isEnabled = it.isEnabled
					},
					onUpdateEditText = { submitAdd ->
						editTextViewModel.onSubmitAddRequest(submitAdd)
						editTextViewModel.updateMentions(submitAdd)
						binding.editor.requestFocus()
					},
					onModifyPost = { boardId, postId ->
						modifyPostLauncher.launch(
							NewPostActivity.Contract.Param(
								boardId = boardId,
								modifyPostId = postId,
								isModifyThread = true,
							)
						)
					},
					onShowBottomSheet = { boardId, postId, isPostOwner ->
						PostBottomSheetDialog
							.newInstance(boardId, postId, isPostOwner)
							.show(supportFragmentManager, PostBottomSheetDialog.TAG)
					},
				)
			}
		}
	}

	private fun setupMentionSuggestView() {
		binding.layoutMentionSuggest.setContent {
			KwTheme {
				MentionSuggestViewRoot(
					mentionTarget = viewModel.mentionTarget,
					onAddMentions = { conversationUsers ->
						viewModel.addMentions(conversationUsers)
						binding.editor.setMentions(
							viewModel.mentions
								.associate {
									it.span to it.name
								}
						)
					}
				)
			}
		}
	}

	private fun setupPostAction() {
		binding.postBox.setContent {
			KwTheme {
				BoardPostBox(
					viewModel = editTextViewModel,
					actions = postActions,
				)
			}
		}
	}

	private fun openMediaPickerWithPermission() {
		// The picker opens only through onGranted. When permission is denied, the gatekeeper
		// handles it instead.
		requestStoragePermissionLauncher.launch(::openMediaPicker)
	}

	private fun openMediaPicker() {
		mediaPickerLauncher.launch(MediaPickerActivity.Contract.Param())
	}

	private fun onSelectMediaFiles(files: List<File>) {
		viewModel.uploadTempMediaFiles(files)
	}

	private fun openFilePicker() {
		filePickerLauncher.launch("*/*")
	}

	private fun onSelectAttachments(attachments: List<Uri>) {
		viewModel.uploadTempFileAttachments(attachments)
	}

	companion object {
		/**
		 * The BOARD_ID and POST_ID keys are the same ones written back as the result in onCreate.
		 */
		fun getIntent(context: Context, boardId: Long, postId: Long, commentId: Long?): Intent {
			return Intent(context, PostDetailActivity::class.java)
				.putExtra("BOARD_ID", boardId)
				.putExtra("POST_ID", postId)
				.putExtra("COMMENT_ID", commentId)
		}
	}
}
