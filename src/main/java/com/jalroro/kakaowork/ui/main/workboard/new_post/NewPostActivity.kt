package com.jalroro.kakaowork.ui.main.workboard.new_post

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.activity.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.throttleLatest
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.composable.LocalPageView
import com.jalroro.kakaowork.databinding.NewPostActivityBinding
import com.jalroro.kakaowork.extension.NetworkErrorManager
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditTextViewModel
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.PostBox
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.PostBoxActions
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.PostBoxShareInfo
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity
import com.jalroro.kakaowork.ui.mediapicker.MediumType
import com.jalroro.kakaowork.ui.registerMultiPermissionLauncher
import com.jalroro.kakaowork.ui.registerPermissionLauncher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NewPostActivity : Hilt_NewPostActivity() {

    private val binding by lazy { NewPostActivityBinding.inflate(layoutInflater) }

    private val viewModel: BoardEditTextViewModel by viewModels()

    @Inject
    lateinit var networkErrorManager: NetworkErrorManager

    @Inject
    lateinit var gatekeeper: Gatekeeper

    /**
     * Launches this screen with EDIT_MODE always true. The result is only whether the screen ended
     * with RESULT_OK; the BOARD_ID and POST_ID extras set on success are not read here.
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

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                binding.editor.setHint(R.string.workboard_enter_content_with_ellipsis)
            }
        }

        networkErrorManager.bindUi(this, binding.layoutNetworkError)
        initEditor()

        viewModel.unUploadableDialog
            .onEach {
                MaterialAlertDialogBuilder(this).apply {
                    setTitle(R.string.workobard_alert_title_file_size_limit)
                    setMessage(getString(R.string.workobard_alert_desc_file_size_limit))
                    setCancelable(true)
                    setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }.show()
                }
            }.launchIn(lifecycleScope)

        // Passes the new board and post ids back to the caller, then closes the screen.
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
                Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_LONG).show()
            }.launchIn(lifecycleScope)

        binding.compose.setContent {
            CompositionLocalProvider(LocalPageView provides "워크보드_글 작성") {
                KwTheme {
                    // Kept across recompositions so pending requests survive redraws of the post
                    // box.
                    val requestMap = remember { mutableStateMapOf<String, PostBoxActions.Request>() }
                    PostBox(
                        actions = actions,
                        shareInfo = PostBoxShareInfo.createForNewPost(),
                        requestMap = requestMap,
                        isMentionable = true
                    )
                }
            }
        }

        onBackPressedDispatcher.addCallback {
            // Logged on every back attempt, including ones the user then cancels in the dialog.
            Analytics.event("워크보드_글 작성", "작성 취소", null)
            // An empty editor closes at once; otherwise leaving needs confirmation so typed text
            // is not lost silently.
            if (binding.editor.isEmpty()) {
                finish()
            } else {
                MaterialAlertDialogBuilder(this@NewPostActivity).apply {
                    setMessage(R.string.workboard_post_discard)
                    setPositiveButton(R.string.secc_confirm_ok) { d, _ -> d.dismiss(); finish() }
                    setNegativeButton(R.string.action_cancel, null)
                }.show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.workboard_new_post, menu)
        postMenuItem = menu.findItem(R.id.menu_post)
        // The post action starts disabled and is enabled only by text changes. Until this runs
        // postMenuItem is null, and earlier text updates are dropped by the safe call.
        postMenuItem?.isEnabled = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // Goes through the back dispatcher, so the toolbar Up button gets the same discard
            // confirmation as the system back key.
            android.R.id.home -> onBackPressed().let { true }
            R.id.menu_post -> {
                // The send runs asynchronously, so the menu selection returns before validation or
                // upload finishes.
                lifecycleScope.launch {
                    Analytics.event("워크보드_글 작성", "작성 버튼 클릭", null)
                    binding.editor.checkValidateNeedType {
                        viewModel.processSend(
                            boardId = intent.getLongExtra("BOARD_ID", 0),
                            postId = intent.getLongExtra("POST_ID", 0),
                            isParentFeeds = intent.getBooleanExtra("IS_PARENT", false),
                            text = it,
                            email = gatekeeper.configuration.value.account.email.asEmail
                        )
                    }
                }
                // Returns the superclass result, not true.
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }

    private var postMenuItem: MenuItem? = null

    private fun initEditor() {
        binding.editor.textChanged
            .throttleLatest(100L)
            .onEach {
                postMenuItem?.isEnabled = !TextUtils.isEmpty(it)
            }.launchIn(lifecycleScope)

        binding.editor.exceededMaxLength
            .onEach {
                binding.layoutMessage.isErrorEnabled = true
                binding.layoutMessage.error = getString(R.string.workboard_desc_text_over_limit)
            }.launchIn(lifecycleScope)

        binding.editor.useAutoCompletePopUp()
        // Returning true consumes every IME action, so the keyboard action key does nothing on its
        // own.
        binding.editor.setOnEditorActionListener { _, _, _ -> true }
    }

    private val requestStoragePermissionLauncher: ActivityResultLauncher<() -> Unit>

    // Media read permissions differ by API level: 34+ adds partial access, 33 splits images/videos.
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            requestStoragePermissionLauncher = registerMultiPermissionLauncher(
                permissions = arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                ),
                deniedMessages = arrayOf(R.string.permission_image_and_video),
                onGranted = { actions.onClickPickMedia.invoke() },
                onOpenAppSettings = ::openAppSettings
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestStoragePermissionLauncher = registerMultiPermissionLauncher(
                permissions = arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                ),
                deniedMessages = arrayOf(R.string.permission_image_and_video),
                onGranted = { actions.onClickPickMedia.invoke() },
                onOpenAppSettings = ::openAppSettings
            )
        } else {
            requestStoragePermissionLauncher = registerPermissionLauncher(
                permission = Manifest.permission.READ_EXTERNAL_STORAGE,
                deniedMessage = R.string.permission_file_and_media,
                onPermissionGranted = { actions.onClickPickMedia.invoke() },
                onOpenAppSettings = ::openAppSettings
            )
        }
    }

    private val mediaPickerLauncher =
        registerForActivityResult(MediaPickerActivity.Contract) { viewModel.addMedia(it) }

    private val filePickerLauncher =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
            uris.forEach { viewModel.addFile(it) }
        }

    private val actions = PostBoxActions(
        onShareTextChanged = {},
        onClickPickMedia = {
            mediaPickerLauncher.launch(
                MediaPickerActivity.Contract.Param(mediumType = MediumType.ArticleImageUpload)
            )
        },
        onClickRemoveMedia = { viewModel.removeMedia(it) },
        onClickPickFile = {
            filePickerLauncher.launch("*/*")
        },
        onClickRemoveFile = { viewModel.removeFile(it) },
        onClickInsertLinkPreview = {
            binding.editor.checkValidateNeedType {
                viewModel.linkPreview(it)
            }
        },
        onClickRemoveLinkPreview = {},
        onPostContentChanged = {}
    )

}
