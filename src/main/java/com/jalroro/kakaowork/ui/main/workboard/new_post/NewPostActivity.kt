/*
 * Hosts the workboard post editor: an editor view, a Compose attachment box and a shared
 * BoardEditTextViewModel. onCreate builds the layout and then subscribes to view-model flows for
 * the file-size dialog, success and failure. A successful save returns RESULT_OK with board and
 * post ids and finishes the screen. The post menu item starts disabled and is kept in
 * postMenuItem. Permission and picker launchers are registered as property initializers, so they
 * exist before the activity starts, as registerForActivityResult requires.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.common.util.throttleLatest
import com.jalroro.kakaowork.composable.LocalPageView
import com.jalroro.kakaowork.databinding.NewPostActivityBinding
import com.jalroro.kakaowork.extension.NetworkErrorManager
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.main.workboard.components.BoardLinkApplyBottomSheet
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditTextViewModel
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.PostBoxActions
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity
import com.jalroro.kakaowork.ui.registerMultiPermissionLauncher
import com.jalroro.kakaowork.ui.registerPermissionLauncher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NewPostActivity : Hilt_NewPostActivity() {

    internal val binding by lazy { NewPostActivityBinding.inflate(layoutInflater) }

    internal val viewModel: BoardEditTextViewModel by viewModels()

    @Inject
    lateinit var networkErrorManager: NetworkErrorManager

    @Inject
    lateinit var gatekeeper: Gatekeeper

    /**
     * Opens this screen on an existing post: createIntent always sets EDIT_MODE to true.
     * parseResult ignores the returned intent, so the caller learns only whether the result was
     * RESULT_OK.
     */
    object Contract : ActivityResultContract<Contract.Param, Boolean>() {

        override fun createIntent(context: Context, param: Param): Intent {
            return Intent(context, NewPostActivity::class.java)
                .putExtra("BOARD_ID", param.boardId)
                .putExtra("POST_ID", param.postId)
                .putExtra("IS_PARENT", param.isParent)
                .putExtra("EDIT_MODE", true)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            // Any other code maps to false. For example, backing out without saving finishes with
            // the default RESULT_CANCELED.
            return resultCode == Activity.RESULT_OK
        }

        data class Param(val boardId: Long, val postId: Long, val isParent: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.tiaraTracker.trackPage("워크보드_글 작성").track()
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The board's title becomes the toolbar title once the view model has loaded it.
        lifecycleScope.launch {
            // The CREATED state keeps the title collection alive until the activity is destroyed,
            // not merely until it is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                NewPostActivityOnCreateTitleCollector(this@NewPostActivity)()
            }
        }

        networkErrorManager.bindUi(this, binding.layoutNetworkError)
        initEditor()

        // launchIn(lifecycleScope) collects until destruction, so this and the next two flows are
        // also handled while the activity is stopped.
        viewModel.unUploadableDialog
            .onEach {
                MaterialAlertDialogBuilder(this).apply {
                    setTitle(R.string.workobard_alert_title_file_size_limit)
                    setMessage(getString(R.string.workobard_alert_desc_file_size_limit))
                    setCancelable(true)
                    setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }.show()
                }
            }.launchIn(lifecycleScope)

        // The emitted value is destructured into board id and post id. They are echoed under the
        // same extra keys the Contract writes, for callers that read the result intent.
        viewModel.postSuccess
            .onEach { (boardId, postId) ->
                setResult(
                    Activity.RESULT_OK,
                    Intent().also {
                        it.putExtra("BOARD_ID", boardId)
                        it.putExtra("POST_ID", postId)
                    })
                finish()
            }.launchIn(lifecycleScope)

        viewModel.postFailed
            .onEach {
                // The screen stays open after a failure, so the typed text is kept for another
                // attempt.
                Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_LONG).show()
            }.launchIn(lifecycleScope)

        binding.compose.setContent {
            CompositionLocalProvider(LocalPageView provides "워크보드_글 작성") {
                NewPostActivityOnCreateTheme(this)
            }
        }

        // Intercepts every back press, including the toolbar home arrow that is routed here from
        // onOptionsItemSelected.
        onBackPressedDispatcher.addCallback(this) {
            // isBlank treats whitespace-only text as empty, so such a draft is discarded without
            // asking.
            if (!binding.editor.text.isBlank()) {
                // Editing and new posts use different messages.
                MaterialAlertDialogBuilder(this@NewPostActivity)
                    .setMessage(
                        if (viewModel.editMode) R.string.workboard_alert_cancel_editing
                        else R.string.workboard_alert_cancel_posting
                    )
                    .setCancelable(true)
                    .setPositiveButton(R.string.btn_confirm) { _, _ -> finish() }
                    .setNegativeButton(
                        if (viewModel.editMode) R.string.workboard_keep_editing
                        else R.string.workboard_keep_posting
                    ) { dialog, _ -> dialog.dismiss() }
                    .show()
            } else {
                // Disabling this callback before re-dispatching hands the press to the next
                // handler, which by default finishes the activity. Left enabled, onBackPressed
                // would call this same callback again.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.workboard_new_post, menu)
        postMenuItem = menu.findItem(R.id.menu_post)
        // The item starts disabled. The reference is stored so the item can be switched on later;
        // onCreateOptionsMenu runs after onCreate, so the field is null until then.
        postMenuItem?.isEnabled = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // Sending home through the dispatcher applies the same discard confirmation as the
            // system back button. let { true } reports the item as handled.
            android.R.id.home -> onBackPressedDispatcher.onBackPressed().let { true }
            R.id.menu_post -> {
                Analytics.event("워크보드_글 작성", "작성 버튼 클릭", null)
                // Sent only once every check is passed or confirmed.
                binding.editor.checkValidateNeedType { viewModel.save(binding.editor.text) }
                // The save itself is deferred to the validation callback. This line only returns
                // the default result.
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }

    internal var postMenuItem: MenuItem? = null

    private fun initEditor() {
        // Text changes pass through throttleLatest(100L) before reaching
        // NewPostActivityEditorTextHandler. Collection is tied to lifecycleScope.
        binding.editor.textChanged
            .throttleLatest(100L)
            .onEach(NewPostActivityEditorTextHandler(this)::onTextChanged)
            .launchIn(lifecycleScope)

        // Each over-length event shows its own alert through NewPostMaxLengthAlert.
        binding.editor.exceededMaxLength
            .onEach { NewPostMaxLengthAlert(this)() }
            .launchIn(lifecycleScope)

        binding.editor.useAutoCompletePopUp()
        binding.editor.setOnEditorActionListener(NewPostEditorDoneListener(this))
    }

    /**
     * Media read permissions differ by API level: 34+ adds partial access, 33 splits images and
     * videos.
     */
    internal val requestStoragePermissionLauncher: ActivityResultLauncher<() -> Unit> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // API 34 and above also requests READ_MEDIA_VISUAL_USER_SELECTED, so partial photo
            // access granted by the user is accepted.
            registerMultiPermissionLauncher(
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                ),
                arrayOf(R.string.permission_image_and_video),
                NewPostLeaveUnlockedAction(this)::invoke,
            ) { this }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 requests images and video separately, under a single explanation string.
            registerMultiPermissionLauncher(
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                ),
                arrayOf(R.string.permission_image_and_video),
                NewPostLeaveUnlockedAction(this)::invoke,
            ) { this }
        } else {
            // Below API 33 a single READ_EXTERNAL_STORAGE request covers all media.
            registerPermissionLauncher(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                R.string.permission_file_and_media,
                NewPostLeaveUnlockedAction(this)::invoke,
            ) { this }
        }

    internal val mediaPickerLauncher =
        registerForActivityResult(MediaPickerActivity.Contract, NewPostActivityMediaResultCallback(this))

    internal val filePickerLauncher =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents(), NewPostActivityUriResultCallback(this))

    /**
     * These callbacks are handed to the Compose post box. They are created during construction,
     * but binding and viewModel are only touched when a callback runs. Before the file picker
     * opens, gatekeeper.leaveUnlocked() is called, just as in the permission launchers.
     */
    internal val actions = PostBoxActions(
        onClickAddMedia = { NewPostAddMediaAction(this)() },
        onClickAddFile = {
            filePickerLauncher.launch("*/*")
            gatekeeper.leaveUnlocked()
        },
        onClickDelete = { NewPostDeleteSelectedAction(this)() },
        onClickCancel = { viewModel.cancelSelected() },
        onClickMediaAttachment = { viewModel.toggleMediaSelected(it) },
        onClickFileAttachment = { it.isSelected.value = !it.isSelected.value },
        onClickCancelUpload = {
            MaterialAlertDialogBuilder(this).apply {
                // Confirming passes the tapped upload item to
                // NewPostActivityCancelUploadClickListener. Cancel only closes the dialog.
                setTitle(R.string.workobard_alert_title_cancel_upload)
                setMessage(R.string.workobard_alert_desc_cancel_upload)
                setCancelable(true)
            }.setPositiveButton(android.R.string.ok, NewPostActivityCancelUploadClickListener(this, it))
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .show()
        },
        onClickLinkButton = {
            val editor = binding.editor
            if (!editor.linkSelected.value && editor.selectionStart == editor.selectionEnd) {
                // A selection with equal start and end is just a caret, so with no existing link
                // under it there is nothing to link. The user gets a hint instead of the sheet.
                showToast(R.string.workboard_select_text_to_apply_link)
            } else if (editor.linkSelected.value) {
                // The caret is on an existing link: the sheet is prefilled with its URL and offers
                // deleting the span.
                BoardLinkApplyBottomSheet(editor.currentLinkUrl, { editor.applyLink(it) }, { editor.deleteLinkSpan() }, true).show(this)
            } else {
                // A text range is selected with no link yet: the sheet starts empty and has no
                // delete callback.
                BoardLinkApplyBottomSheet(null, { editor.applyLink(it) }, null, false).show(this)
            }
        },
    )
}
