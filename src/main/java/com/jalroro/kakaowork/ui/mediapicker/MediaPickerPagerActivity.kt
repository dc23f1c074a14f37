/*
 * Shows picked or queried media as a horizontal, paged preview where the user picks one or several
 * paths, rotates, crops or draws on images, and returns the picked paths to the caller. In edit
 * mode with existing picks, pages come once from the view model's picked paged list; otherwise the
 * view model's queried flow is collected. A scroll listener reports each snapped page to
 * MediaPickerSnapChangeListener, which updates the position, the single-pick selection and the
 * editor tools. The picked-path list lives in the view model and is changed here; posting it to
 * its LiveData re-snaps, updates the count and rebuilds the menu. Sending converts the picks
 * through EditedBitmapCacheManager before setting the result, and Contract builds the launch
 * intent and parses that result.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.media.MediaItem
import com.jalroro.kakaowork.databinding.MediaPickerPagerActivityBinding
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import com.jalroro.kakaowork.internal.withLoading
import com.jalroro.kakaowork.ui.mediapicker.adapter.MediaPickerPagerAdapter
import com.jalroro.kakaowork.ui.mediapicker.util.EditedBitmapCacheManager
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerPagerViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class MediaPickerPagerActivity : Hilt_MediaPickerPagerActivity() {

    val viewModel: MediaPickerPagerViewModel by viewModels()
    lateinit var dataBinding: MediaPickerPagerActivityBinding
    /**
     * Set in onCreateOptionsMenu and stays null until then; the snap listener enables or disables
     * it per page.
     */
    var sendMenuItem: MenuItem? = null
    /**
     * Lazy so it can take the view model; the click callback reads adapter itself, which is safe
     * only because it runs after initialization.
     */
    val adapter: MediaPickerPagerAdapter by lazy {
        MediaPickerPagerAdapter(
            viewModel = viewModel,
            onClickVideoPlay = { position ->
                // The video opens in the device's own player.
                adapter.snapshot().getOrNull(position)?.mediaPath?.let {
                    startActivity(
                        Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(it), "video/*")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    )
                }
            }
        )
    }
    /**
     * Read from the launch intent in onCreate; it only changes the send item's title.
     */
    var fromWorkboard = false
    /**
     * When false, send is disabled while a GIF or video page is snapped; a missing extra counts as
     * true.
     */
    var containsGif = true

    // receives the edited image uri from an edit screen
    val startForResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == RESULT_OK) {
            // The edit screen returns a uri under "uri", which is added as a picked path (no
            // change if already picked); every page is then rebound.
            activityResult.data?.getStringExtra("uri")?.run {
                pickedMediaListLiveData(this)
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        fromWorkboard = intent?.getBooleanExtra("from_workboard", false) ?: false
        containsGif = intent?.getBooleanExtra("CONTAINS_GIF", true) ?: true
        Analytics.tiaraTracker.trackPage("사진 편집").track()
        dataBinding =
            MediaPickerPagerActivityBinding.inflate(layoutInflater).also {
                it.toolbar.run {
                    setContentView(it.root)
                    setSupportActionBar(this)
                    supportActionBar?.apply {
                        setDisplayHomeAsUpEnabled(true)
                        setDisplayShowHomeEnabled(true)
                        setDisplayShowTitleEnabled(false)
                    }
                }
            }
        // Needed for the navigation bar color set on the next line to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = Color.BLACK

        // check allowMultiple at init
        with(viewModel) {
            val layoutManager = LinearLayoutManager(
                this@MediaPickerPagerActivity,
                RecyclerView.HORIZONTAL,
                false
            )
            dataBinding.rvMediaPreview.layoutManager = layoutManager
            dataBinding.rvMediaPreview.adapter = adapter
            // Reports which page the horizontal list settles on; getCurrentMediaItem also reads
            // its snap position.
            dataBinding.rvMediaPreview.addOnScrollListener(snapListener)

            // The pick counter exists only in multiple mode.
            dataBinding.mediaPickCount.visibility = if (allowMultiple) View.VISIBLE else View.GONE

            // Rotation marks the snapped item as picked, sets needRotate on it and rebinds every
            // page; nothing happens if no page is snapped or it has no path.
            dataBinding.rotateLayout.setOnClickListener {
                getCurrentMediaItem()?.let {
                    it.mediaPath?.let { mediaPath ->
                        pickedMediaListLiveData(mediaPath)
                        it.needRotate = true
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            // Crop and draw both send the snapped path to an edit screen and get the result
            // through startForResultLauncher.
            dataBinding.cropLayout.setOnClickListener {
                getCurrentMediaItem()?.mediaPath?.let {
                    startForResultLauncher.launch(
                        Intent(this@MediaPickerPagerActivity, ImageCropActivity::class.java).putExtra("uri", it)
                    )
                }
            }

            dataBinding.drawingLayout.setOnClickListener {
                getCurrentMediaItem()?.mediaPath?.let {
                    startForResultLauncher.launch(
                        Intent(this@MediaPickerPagerActivity, FingerDrawActivity::class.java).putExtra("uri", it)
                    )
                }
            }

            // Edit mode with existing picks submits the picked pages once; otherwise the queried
            // flow is collected while at least CREATED, and collectLatest drops an older
            // submission when a newer list arrives.
            if (viewModel.pickedMediaList.isNotEmpty() && editMode) {
                lifecycleScope.launch {
                    val pagedList = this@with.pickedPagedList()
                    adapter.submitData(pagedList)
                }
                dataBinding.rvMediaPreview.scrollToPosition(editPosition)
            } else {
                lifecycleScope.launch {
                    queryPagedList()
                        .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                        .collectLatest { pagedList ->
                            adapter.submitData(pagedList)
                        }
                }
            }

            // When appending reaches the end, the first loaded item is snapped to, so position and
            // tools show its state.
            adapter.addLoadStateListener {
                if (it.append.endOfPaginationReached) {
                    adapter.snapshot().firstOrNull()?.let { item ->
                        snapTo(item)
                    }
                }
            }
        }
        (viewModel._pickedMediaListLiveData).observe(this) { items ->
            val selectedPosition = viewModel.position.value?.first
            // position.first is 1-based because the snap listener stores position + 1, so 1 is
            // subtracted; first = 3 re-applies index 2. With no position (null or -1), the last
            // picked path is looked up instead.
            if (selectedPosition != null && selectedPosition != -1) {
                snapTo(adapter.snapshot().getOrNull(selectedPosition - 1))
            } else {
                snapTo(items?.lastOrNull())
            }
            dataBinding.run {
                if (viewModel.allowMultiple) mediaPickCount.text =
                    viewModel.pickedMediaList.size.toString()
            }
            // Recreates the menu so the send title, enabled state and count follow the new picks.
            invalidateOptionsMenu()
        }
        // Re-applies the snapped page's state whenever the view model signals an item change.
        viewModel._notifyItemChangeLiveData.observe(this) {
            snapTo(getCurrentMediaItem())
        }
        viewModel._cancelEdit.observe(this) {
            adapter.notifyDataSetChanged()
        }
        // Text is "current / total", e.g. "2 / 10", with total taken from the adapter's item count
        // at that moment.
        viewModel.position.observe(this) {
            dataBinding.mediaPosition.text = "${it.first} / ${adapter.itemCount}"
        }
        // Back clears the picks and the edited-bitmap cache in a coroutine, but finish() does not
        // wait for it; no result is set, so the caller's parseResult returns null.
        onBackPressedDispatcher.addCallback {
            lifecycleScope.launch {
                viewModel._pickedMediaList.clear()
                EditedBitmapCacheManager.evictAll()
            }

            finish()
        }
    }

    fun getCurrentMediaItem(): MediaItem? {
        // Null when no page is snapped or that index is not loaded.
        val snapPosition = snapListener.getSnapPosition(dataBinding.rvMediaPreview)
        // Null when no page is snapped or the page is not loaded.
        return adapter.snapshot().getOrNull(snapPosition)
    }

    /**
     * Matches the first loaded item with this path; no match passes null, which is ignored.
     */
    fun snapTo(path: String?) = snapTo(adapter.snapshot().firstOrNull { it?.mediaPath == path })

    /**
     * Applies the snapped-page state (position, single pick, editor tools) of the page holding
     * [item] without scrolling; an item that is not loaded is ignored.
     */
    fun snapTo(item: MediaItem?) {
        val position = adapter.snapshot().indexOf(item)
        // A new listener is made for each call; it changes the same activity and view-model state
        // as the scroll listener.
        if (item != null && position >= 0) MediaPickerSnapChangeListener(this).onSnapped(position)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.media_picker_activity_menu, menu)
        val item: MenuItem? = menu.findItem(R.id.menu_top_send_media)
        if (item != null) {
            // Single mode is checked after workboard, so when both apply the title ends up as
            // confirm.
            if (fromWorkboard) {
                item.title = getString(R.string.attach)
            }
            if (viewModel.allowMultiple.not()) {
                item.setTitle(R.string.btn_confirm)
            }
            val pickedCount = viewModel.pickedMediaList.size

            // Single mode is always enabled; multiple mode needs a pick, e.g. 0 picks disables
            // send and clears the counter.
            item.isEnabled = viewModel.allowMultiple.not() || pickedCount > 0

            val pickCountText =
                if (pickedCount > 0 && viewModel.allowMultiple) pickedCount.toString() else ""
            dataBinding.mediaPickCount.setText(pickCountText)
        }
        // Kept so MediaPickerSnapChangeListener can toggle send as pages change.
        sendMenuItem = item

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.menu_top_send_media -> {
                // Conversion runs under withLoading; a failure shows a toast and logs, leaving the
                // activity open. On success the launch intent itself becomes the result, carrying
                // the converted path list and finish_result = true.
                lifecycleScope.launch {
                    runCatching {
                        Analytics.event("사진 편집", "전송 클릭", null)
                        withLoading {
                            EditedBitmapCacheManager.convertJpegFileWhenEditedBitmapUri(
                                this@MediaPickerPagerActivity,
                                viewModel.pickedMediaList
                            )
                        }
                    }.onFailure {
                        handleCommonErrorToast(it)
                        Timber.e(it)
                    }.onSuccess { strList ->
                        intent.putExtra(
                            "allow_multiple",
                            viewModel.allowMultiple
                        )
                        intent.putStringArrayListExtra(
                            "image_picker",
                            ArrayList(strList)
                        )
                        intent.putExtra("finish_result", true)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                // Returns at once; the result is set later when conversion finishes.
                true
            }
            item.itemId == android.R.id.home -> {
                // Home runs the back callback, so it clears picks and finishes like Back.
                onBackPressed()
                super.onOptionsItemSelected(item)
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Lazy because it needs the activity; first read in onCreate when attached to the list.
     */
    private val snapListener by lazy { SnapPagerScrollListener(onChangeListener = MediaPickerSnapChangeListener(this)) }

    /**
     * Adds a path only if not yet picked; single mode replaces the list, e.g. ["a"] plus "b" gives
     * ["b"]. A duplicate posts nothing, and the post hands the same mutable list to observers.
     */
    fun pickedMediaListLiveData(strPath: String) {
        if (viewModel.pickedMediaList.contains(strPath).not()) {
            if (!viewModel.allowMultiple) {
                viewModel._pickedMediaList.clear()
                viewModel._pickedMediaList.add(strPath)
            } else {
                viewModel._pickedMediaList.add(strPath)
            }
            viewModel._pickedMediaListLiveData.postValue(viewModel._pickedMediaList)
        }
    }

    /**
     * Launches this activity with every Param field as an extra and reads the extras set on send.
     */
    object Contract : ActivityResultContract<Contract.Param, Contract.Result?>() {

        override fun createIntent(context: Context, input: Param): Intent {
            return Intent(context, MediaPickerPagerActivity::class.java)
                .putExtra("allow_multiple", input.allowMultiple)
                .putExtra("edit_mode", input.editMode)
                .putExtra("edit_position", input.position)
                .putExtra("bucket_id", input.bucketId)
                .putStringArrayListExtra("image_picker", input.pickedMediaList?.let { ArrayList(it) })
                .putExtra("from_workboard", input.fromWorkboard)
                .putExtra("CONTAINS_GIF", input.containsGif)
                .putExtra("INCLUDE_VIDEO", input.includeVideo)
        }

        /**
         * Only RESULT_OK with an intent gives a Result; a missing path list becomes empty.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Result? {
            if (resultCode == RESULT_OK && intent != null) {
                val allowMultiple = intent.getBooleanExtra("allow_multiple", false)
                val strList: List<String> = intent.getStringArrayListExtra("image_picker") ?: listOf()
                return Result(finishResult = intent.getBooleanExtra("finish_result", false), imagePicked = strList)
            }
            return null
        }

        class Param(
            val allowMultiple: Boolean,
            val editMode: Boolean,
            val position: Int,
            val bucketId: Long,
            val pickedMediaList: List<String>? = null,
            val includeVideo: Boolean,
            val fromWorkboard: Boolean = false,
            val containsGif: Boolean = true
        ) {
            /**
             * Always allows multiple picks, with fromWorkboard false and containsGif true.
             */
            constructor(
                editMode: Boolean,
                position: Int,
                bucketId: Long,
                pickedMediaList: List<String>? = null,
                includeVideo: Boolean
            ) : this(
                allowMultiple = true,
                editMode = editMode,
                position = position,
                bucketId = bucketId,
                pickedMediaList = pickedMediaList,
                includeVideo = includeVideo
            )
        }

        class Result(
            val finishResult: Boolean,
            val imagePicked: List<String>
        )
    }
}
