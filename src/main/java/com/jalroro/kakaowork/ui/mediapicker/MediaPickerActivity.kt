/*
 * Lets the user pick images, and possibly videos, from device albums or a new camera shot, then
 * hands the chosen paths back to the caller as a string list under the IMAGE_PICKER extra. The
 * Compose screen reports MediaPickerEvent values to one handler in onCreate, which updates the
 * view model's selection or opens the pager, the camera or the settings page. Albums come from a
 * LoaderManager loader whose cursor is fed into a BucketAdapter inside a popup, and choosing a
 * bucket pushes its id into the view model. Read access is requested by API level before albums
 * load, and the camera needs its own grant first. Pager, send menu, back and home all end by
 * calling setResult and finish.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.os.Build
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.common.util.toContentUri
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.databinding.MediaPickerActivityBinding
import com.jalroro.kakaowork.databinding.WalkThroughMediaPickerNoticeDialogBinding
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import com.jalroro.kakaowork.internal.FileUtil
import com.jalroro.kakaowork.internal.withLoading
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.mediapicker.adapter.BucketAdapter
import com.jalroro.kakaowork.ui.mediapicker.quality.ImageQualityChooserFragment
import com.jalroro.kakaowork.ui.mediapicker.util.EditedBitmapCacheManager
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerViewModel
import com.jalroro.kakaowork.ui.registerMultiPermissionLauncher
import com.jalroro.kakaowork.ui.registerPermissionLauncher
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MediaPickerActivity : Hilt_MediaPickerActivity(), BucketAdapter.OnItemClickListener, AlbumCollection.AlbumCallbacks {
    /**
     * Assigned in onCreate before anything else reads it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataBinding: MediaPickerActivityBinding
    /**
     * Set in createTempFile just before the camera launches, because the TakePicture contract
     * reports only a success flag and not which file was written.
     */
    var cameraTempFile: File? = null

    val viewModel: MediaPickerViewModel by viewModels()

    /**
     * Results from the full-screen pager are routed to onMediaPickerPagerResult, which may replace
     * the whole selection.
     */
    val mediaPickerPagerLauncher =
        registerForActivityResult(MediaPickerPagerActivity.Contract, ::onMediaPickerPagerResult)

    /**
     * The success flag is handled in a coroutine on lifecycleScope with ignoreExceptionHandler
     * attached.
     */
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            lifecycleScope.launch(ignoreExceptionHandler) { onTakePictureResult(isSuccess) }
        }

    private val mAlbumCollection = AlbumCollection()

    /**
     * The launcher is chosen once, when the activity is built: API 34 and up also asks for
     * READ_MEDIA_VISUAL_USER_SELECTED, API 33 asks for images and video, and older versions ask
     * for READ_EXTERNAL_STORAGE. The leaveUnlocked lambdas read gatekeeper only when called, which
     * is after injection.
     */
    val requestReadStoragePermissionLauncher =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerMultiPermissionLauncher(
                permissions = arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                ),
                messageId = arrayOf(R.string.permission_image_and_video),
                leaveUnlocked = { gatekeeper.leaveUnlocked() },
                activityProvider = { this@MediaPickerActivity },
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerMultiPermissionLauncher(
                permissions = arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                ),
                messageId = arrayOf(R.string.permission_image_and_video),
                leaveUnlocked = { gatekeeper.leaveUnlocked() },
                activityProvider = { this@MediaPickerActivity },
            )
        } else {
            registerPermissionLauncher(
                permission = Manifest.permission.READ_EXTERNAL_STORAGE,
                messageId = R.string.permission_file_and_media,
                leaveUnlocked = { gatekeeper.leaveUnlocked() },
                activityProvider = { this@MediaPickerActivity },
            )
        }

    /**
     * Used only below API 29, from the OpenCamera event.
     */
    val requestWriteStoragePermissionLauncher =
        registerPermissionLauncher(
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
            messageId = R.string.permission_file_and_media,
            leaveUnlocked = { gatekeeper.leaveUnlocked() },
            activityProvider = { this },
        )

    /**
     * Every camera path goes through this launcher, with createTempFile as the callback.
     */
    val requestCameraPermissionLauncher =
        registerPermissionLauncher(
            permission = Manifest.permission.CAMERA,
            messageId = R.string.camera,
            leaveUnlocked = { gatekeeper.leaveUnlocked() },
            activityProvider = { this },
        )

    /**
     * Injected during super.onCreate; the launcher lambdas above depend on it being set by the
     * time they run.
     */
    @Inject
    lateinit var gatekeeper: Gatekeeper

    /**
     * A null result leaves the current selection untouched. Otherwise the pager's list replaces
     * the selection, and pickedMediaCountChange lets the title and send item observers refresh.
     */
    private fun onMediaPickerPagerResult(result: MediaPickerPagerActivity.Contract.Result?) {
        if (result == null) return
        viewModel.pickedMediaList.clear()
        viewModel.pickedMediaList.addAll(result.imagePicked)
        viewModel.pickedMediaCountChange()
        if (result.finishResult) {
            // The launching intent is reused as the result, so the extras the caller sent go back
            // with it and only IMAGE_PICKER is overwritten.
            intent.putStringArrayListExtra(
                IMAGE_PICKER,
                ArrayList(viewModel.pickedMediaList),
            )
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /** In single-selection mode a pick returns at once; otherwise it joins the selection. */
    private fun onPick(path: String) {
        viewModel.pickedMediaItemAdd(path)
        // The path joins the view model's list in both modes; in single mode the returned list
        // holds just this one path.
        if (!viewModel.uiState.value.allowMultiple) {
            intent.putStringArrayListExtra(IMAGE_PICKER, arrayListOf(path))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    fun createTempFile() {
        // The count is checked before a file is made, so with 30 items picked a toast is shown and
        // nothing launches, while 29 still opens the camera.
        if (viewModel.pickedMediaList.size >= MAX_MEDIA_COUNT) {
            showToast(this, R.string.alert_msg_max_media, Toast.LENGTH_SHORT)
        } else {
            lifecycleScope.launch {
                val file = FileUtil.createImageFile(this@MediaPickerActivity)
                cameraTempFile = file
                // The camera receives a content Uri for the file rather than a file path.
                val uri = file.toContentUri(this@MediaPickerActivity)
                takePictureLauncher.launch(uri)
                // Mirrors the leaveUnlocked calls the permission launchers make when another
                // activity takes the screen.
                gatekeeper.leaveUnlocked()
            }
        }
    }

    // Binds the album collection to this activity and starts the album loader
    fun loadAlbums() {
        mAlbumCollection.mContext = this
        mAlbumCollection.mCallbacks = this
        // Loader id 1 is fixed; initLoader reuses an existing loader with that id instead of
        // starting a new one.
        LoaderManager.getInstance(this).initLoader(1, null, mAlbumCollection)
    }

    /**
     * Created once in onCreate and holds the bucket list shown under the album title.
     */
    var popupWindow: PopupWindow? = null

    /**
     * Receives album cursors in onAlbumLoad.
     */
    var bucketAdapter: BucketAdapter? = null

    /**
     * Null until onCreateOptionsMenu runs, so count updates that arrive earlier only change the
     * title; the menu sets its own enabled state when it is created.
     */
    private var sendMenuItem: MenuItem? = null

    /**
     * When true, onDestroy evicts every edited bitmap from EditedBitmapCacheManager.
     */
    private var mediaCacheClear = false
    /**
     * When true, the send item is titled with the attach string.
     */
    var fromWorkboard = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing intent or a missing extra both fall back to false.
        mediaCacheClear = intent?.getBooleanExtra(MEDIA_CACHE_CLEAR, false) ?: false
        fromWorkboard = intent?.getBooleanExtra(FROM_WORKBOARD, false) ?: false

        Analytics.tiaraTracker.trackPage("전체보기_사진").track()

        dataBinding = MediaPickerActivityBinding.inflate(layoutInflater)
        setContentView(dataBinding.root)

        setSupportActionBar(dataBinding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // AddItem and RemoveItem events with a null path are ignored. UnSelected always removes
        // its path.
        val eventHandler: (MediaPickerEvent) -> Unit = { event ->
            when (event) {
                is MediaPickerEvent.AddItem -> event.path?.let { onPick(it) }
                is MediaPickerEvent.RemoveItem -> event.path?.let { viewModel.pickedMediaItemRemove(it) }
                is MediaPickerEvent.UnSelected -> viewModel.pickedMediaItemRemove(event.path)
                is MediaPickerEvent.OpenDetail -> lifecycleScope.launch { goToPager(event.position) }
                is MediaPickerEvent.CancelEdit -> viewModel.cancelEdit()
                // Asks for read access again, with loadAlbums as the callback.
                MediaPickerEvent.MoreChooseMedia -> requestReadStoragePermissionLauncher.launch { loadAlbums() }
                // Opens the system details page for this app's package so the user can change
                // permissions there.
                MediaPickerEvent.MoveToPermissionSetting -> startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                )
                // Below API 29 the camera file goes to shared storage, which needs write access.
                MediaPickerEvent.OpenCamera -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // The calls are nested, so camera permission is requested only after the write
                    // launcher's callback runs.
                    requestWriteStoragePermissionLauncher.launch {
                        requestCameraPermissionLauncher.launch { createTempFile() }
                    }
                } else {
                    requestCameraPermissionLauncher.launch { createTempFile() }
                }
            }
        }

        dataBinding.composeMediaPickerScreen.setContent {
            KwTheme {
                MediaPickerContent(
                    activity = this,
                    eventHandler = eventHandler,
                )
            }
        }
        // The popup is built once; because it is outside-touchable and focusable, a touch outside
        // it dismisses it.
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupBucketView = inflater.inflate(R.layout.popupmenu_picker_bucket, null)
        popupWindow = PopupWindow(
            popupBucketView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            this.isOutsideTouchable = true
        }

        this.popupWindow?.isFocusable = true
        this.popupWindow?.elevation = 20f

        val rvPickerBucket = popupBucketView.findViewById<RecyclerView>(R.id.rv_picker_bucket)
        rvPickerBucket.layoutManager = LinearLayoutManager(this)
        // The activity serves as both the adapter's context and its bucket click listener.
        bucketAdapter = BucketAdapter(this, this)
        rvPickerBucket.adapter = bucketAdapter

        // permission 권한 설정
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On API 34 and up, an existing grant for user-selected media is enough to load albums
            // without prompting; otherwise, and on every older API, the flow goes through the read
            // launcher.
            val selectedUserOnly = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
            )
            if (selectedUserOnly != PackageManager.PERMISSION_GRANTED) {
                requestReadStoragePermissionLauncher.launch { loadAlbums() }
            } else {
                loadAlbums()
            }
        } else {
            requestReadStoragePermissionLauncher.launch { loadAlbums() }
        }

        dataBinding.albumTitle.setOnClickListener {
            // A null popup makes the comparison false and falls through to dismiss, which is then
            // a no-op.
            if (popupWindow?.isShowing == false) {
                popupWindow?.showAsDropDown(it)
            } else {
                popupWindow?.dismiss()
            }
        }
        dataBinding.mediaEdit.setOnClickListener {
            lifecycleScope.launch { goToEditor() }
        }
        dataBinding.btnCompressType.setOnClickListener {
            Analytics.event("전체보기_사진", "사진화질 클릭", null)
            ImageQualityChooserFragment().apply { setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheet) }
                .show(supportFragmentManager, "image_quality")
        }
        // The emitted value is ignored; the list size is read directly, so the observer acts only
        // as a trigger. With three items picked, the title becomes the format string filled with 3
        // and the send item is enabled.
        viewModel.pickedMediaCount.observe(this) {
            val pickedMediaCount = viewModel.pickedMediaList.size
            sendMenuItem?.isEnabled = pickedMediaCount > 0
            title = getString(R.string.selected_media_count_format, pickedMediaCount)
        }

        // Only a true second component clears the selection; the first component is not used here.
        viewModel.cancelEdit.observe(this) {
            if (it.second) {
                viewModel.pickedMediaList.clear()
                viewModel.pickedMediaCountChange()
            }
        }

        // Single-selection mode returns on the first pick, so the editor and send controls are
        // hidden.
        if (!viewModel.uiState.value.allowMultiple) {
            dataBinding.editorLayout.isVisible = false
            dataBinding.mediaSend.isVisible = false
        }

        // Collection runs only while the activity is at least STARTED, and collectLatest cancels
        // an unfinished updateCompressType when a new quality type arrives.
        lifecycleScope.launch {
            viewModel.qualityType
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { updateCompressType(it) }
        }

        if (viewModel.noticeType == "NOTICE_TYPE_WALK_THROUGH") {
            // The check compares with true, so a null preference skips the notice. The flag is
            // cleared right after the dialog is shown, so the notice appears once per account.
            if (viewModel.preferenceProvider.isShowWalkThroughMediaPickerAlert.get(viewModel.accountId) == true) {
                val noticeBinding = WalkThroughMediaPickerNoticeDialogBinding.inflate(layoutInflater)
                val dialog =
                    MaterialAlertDialogBuilder(this)
                        .setView(noticeBinding.root)
                        .create()
                // A transparent window background lets the dialog's own layout shape show.
                dialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                noticeBinding.buttonClose.setOnClickListener {
                    dialog.dismiss()
                }
                dialog.show()
                viewModel.preferenceProvider.isShowWalkThroughMediaPickerAlert
                    .set(viewModel.accountId, false)
            }
        }

        // Back clears saved data and finishes with RESULT_OK but no intent, which
        // Contract.parseResult turns into null, the same as a cancel.
        onBackPressedDispatcher.addCallback {
            viewModel.saveDataClear()
            setResult(Activity.RESULT_OK, null)
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.media_picker_activity_menu, menu)
        // The item may be absent from the menu, in which case sendMenuItem stays null. Calling
        // pickedMediaCountChange lets the count observer update the title and the item as soon as
        // it exists.
        sendMenuItem = menu.findItem(R.id.menu_top_send_media)?.apply {
            if (fromWorkboard) title = getString(R.string.attach)
            val pickedMediaCount = viewModel.pickedMediaList.size
            isVisible = viewModel.uiState.value.allowMultiple
            isEnabled = pickedMediaCount > 0
            viewModel.pickedMediaCountChange()
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // The eviction happens only when the caller asked for it through the contract's
        // mediaCacheClear.
        if (mediaCacheClear) {
            EditedBitmapCacheManager.evictAll()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // On every resume the bucket id from getBucketId is pushed into _bucketId again, and
            // the result of tryEmit is ignored.
            viewModel._bucketId.tryEmit(viewModel.getBucketId())
        }
    }

    /**
     * Send converts edited bitmaps under a loading indicator. On failure a common error toast is
     * shown, the error is logged, and the activity stays open; on success the converted paths are
     * returned. The method returns true right away, before the coroutine finishes.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_top_send_media) {
            Analytics.event(
                "전체보기_사진",
                "전송 클릭",
                mapOf(
                    "number" to viewModel.pickedMediaList.size,
                ),
            )

            lifecycleScope.launch {
                runCatching {
                    withLoading { convertEditedBitmaps() }
                }.onFailure {
                    handleCommonErrorToast(it)
                    Timber.e(it)
                }.onSuccess { result ->
                    intent.putStringArrayListExtra(IMAGE_PICKER, ArrayList(result))
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
            return true
        }

        // The Up button behaves like back: saved data is cleared and the result carries no intent.
        if (item.itemId == android.R.id.home) {
            viewModel.saveDataClear()
            setResult(Activity.RESULT_OK, null)
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onAlbumLoad(cursor: Cursor?) {
        // A null cursor is ignored. A new cursor is swapped in by moving the data set observer
        // from the old cursor to the new one, caching the index of the _id column, which throws if
        // the column is missing, and marking the data valid. The same cursor skips the swap.
        if (cursor != null) {
            bucketAdapter?.let { adapter ->
                val oldCursor = adapter.mCursor
                if (cursor !== oldCursor) {
                    oldCursor?.unregisterDataSetObserver(adapter.mDataSetObserver)
                    adapter.mCursor = cursor
                    cursor.registerDataSetObserver(adapter.mDataSetObserver)
                    adapter.mRowIdColumn = cursor.getColumnIndexOrThrow("_id")
                    adapter.mDataValid = true
                    adapter.notifyDataSetChanged()
                }
            }
            // This runs even when the cursor was unchanged, so the list redraws on every load.
            bucketAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Nothing is cleared on reset; the adapter keeps whatever cursor it last received.
     */
    override fun onAlbumReset() {
    }

    /**
     * Picking a bucket closes the popup, shows its name as the album title and emits its id for
     * the grid; pickedMediaCountChange then refreshes the count-driven title and send item.
     */
    override fun onBucketClick(bucketId: Long, bucketName: String) {
        popupWindow?.dismiss()
        dataBinding.albumTitle.text = bucketName
        viewModel._bucketId.tryEmit(bucketId)
        viewModel.pickedMediaCountChange()
    }

    /**
     * Maps a Param onto intent extras for this activity and maps the reply back to a path list, or
     * null when there is none.
     */
    data object Contract : ActivityResultContract<Contract.Param, List<String>?>() {

        override fun createIntent(context: Context, input: Param): Intent =
            Intent(context, MediaPickerActivity::class.java).apply {
                putExtra(ALLOW_MULTIPLE, input.allowMultiple)
                putExtra(MEDIA_CACHE_CLEAR, input.mediaCacheClear)
                // The list is copied into an ArrayList so it can travel as an extra; a null list
                // puts a null extra.
                putExtra(
                    IMAGE_PICKER,
                    input.pickedMediaList?.let { ArrayList(it) },
                )
                putExtra("USE_CAMERA", input.useCamera)
                putExtra("NOTICE_TYPE", input.noticeType)
                putExtra("CONTAINS_GIF", input.containsGif)
                putExtra("INCLUDE_VIDEO", input.includeVideo)
                // The literal key here matches the FROM_WORKBOARD constant that onCreate reads.
                putExtra("from_workboard", input.fromWorkboard)
            }

        override fun parseResult(resultCode: Int, intent: Intent?): List<String>? {
            // RESULT_OK with an intent but no IMAGE_PICKER extra gives an empty list. Back and
            // home set RESULT_OK with a null intent, which gives null, as any other result code
            // does.
            return if (resultCode == Activity.RESULT_OK && intent != null) {
                intent.getStringArrayListExtra(IMAGE_PICKER).orEmpty()
            } else {
                null
            }
        }

        /**
         * allowMultiple and includeVideo have no defaults and must always be given.
         */
        data class Param(
            val allowMultiple: Boolean,
            val mediaCacheClear: Boolean = false,
            val pickedMediaList: List<String>? = null,
            val useCamera: Boolean = true,
            val includeVideo: Boolean,
            val noticeType: String? = null,
            val containsGif: Boolean = true,
            val fromWorkboard: Boolean = false,
        )
    }

    /**
     * Keys shared by the contract, the result intent and onCreate; IMAGE_PICKER carries the input
     * selection as well as the returned paths.
     */
    companion object {
        const val IMAGE_PICKER = "image_picker"
        const val ALLOW_MULTIPLE = "allow_multiple"
        const val MEDIA_CACHE_CLEAR = "media_cache_clear"
        const val FROM_WORKBOARD = "from_workboard"
        /**
         * This also caps the pager in multi-selection mode and createTempFile.
         */
        const val MAX_MEDIA_COUNT = 30
    }
}
