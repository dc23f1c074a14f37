/*
 * Shows attachments one page at a time in a horizontal RecyclerView that snaps to each page, fed
 * by the view model's paging flow. When a page settles, ImageDetailSnapListener selects its item,
 * and the type of the selected item decides whether save and forward are enabled. Each view model
 * flow is collected in lifecycleScope, which updates the file name, the update time, the download
 * progress and toasts. Save and forward run as coroutines on the view model, and a forward opens
 * the forward screen through a result launcher. ActionBarToggleAnimatorListener swaps the action
 * bar and the bottom bar together when the toolbar fade ends.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.databinding.ImageDetailActivityBinding
import com.jalroro.kakaowork.domain.provider.OkHttpClientProvider
import com.jalroro.kakaowork.domain.usecase.file.GetPreventDownloadResultTypeUseCase
import com.jalroro.kakaowork.internal.MetricUtil
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.conversation.FileDownloader
import com.jalroro.kakaowork.ui.conversation.imagedetail.adapter.ImageDetailPagerAdapter
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.Downloadable
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.Forwardable
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageDetailViewModel
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.selectItem
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardActivity
import com.jalroro.kakaowork.ui.mediapicker.QualityOrDownloadClickListener
import com.jalroro.kakaowork.ui.mediapicker.DismissShowChatOrSelectAllClickListener
import com.jalroro.kakaowork.ui.mediapicker.SnapPagerScrollListener
import com.jalroro.kakaowork.ui.registerPermissionLauncher
import com.jalroro.kakaowork.ui.search.result.SearchResultFragmentExternalSyntheticLambda2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Full-screen pager of the images and videos of a conversation, its contents or a workboard post,
 * opened at the attachment given in the intent, with save, forward and jump-back actions.
 */
@AndroidEntryPoint
class ImageDetailActivity : Hilt_ImageDetailActivity() {

    /** Where the viewer was opened from; decides how its items are loaded. */
    enum class Type { CONVERSATION, CONVO_CONTENTS, CONVO_RECENT_IMAGES, WORKBOARD }

    companion object {
        /**
         * Whatever reads these extras must use the same four keys. The enum goes in as a
         * Serializable, because enums implement it.
         */
        fun getIntent(context: Context, type: Type, conversationId: Long, messageId: Long, attachmentId: Long): Intent =
            Intent(context, ImageDetailActivity::class.java)
                .putExtra("TYPE", type)
                .putExtra("CONVERSATION_ID", conversationId)
                .putExtra("MESSAGE_ID", messageId)
                .putExtra("ATTACHMENT_ID", attachmentId)

        /** A disabled button is dimmed as well as not clickable. */
        @JvmStatic
        fun setButtonEnabled(button: ImageButton, enabled: Boolean) {
            // The 0.3 alpha for a disabled button matches the alpha used for disabled buttons in
            // the plus menu.
            button.isEnabled = enabled
            button.alpha = if (enabled) 1f else 0.3f
        }
    }

    /**
     * Hilt sets the injected fields during super.onCreate, so nothing may read them earlier. The
     * lazy adapter first reads them at its first use, which comes after that.
     */
    @Inject
    lateinit var okHttpClientProvider: OkHttpClientProvider

    @Inject
    lateinit var fileDownloader: FileDownloader

    @Inject
    lateinit var getPreventDownloadResultTypeUseCase: GetPreventDownloadResultTypeUseCase

    @Inject
    lateinit var gatekeeper: Gatekeeper

    /**
     * This is scoped to the activity, so it keeps its state and flows across configuration
     * changes.
     */
    val viewModel: ImageDetailViewModel by viewModels()

    val binding by lazy { ImageDetailActivityBinding.inflate(layoutInflater) }

    /**
     * The adapter is built on first access, when onCreate assigns it to the list after injection.
     * Its page size comes from the portrait maximum size for a message.
     */
    val adapter by lazy {
        ImageDetailPagerAdapter(
            viewModel.foregroundAccountId,
            okHttpClientProvider,
            fileDownloader,
            getPreventDownloadResultTypeUseCase,
            MetricUtil.getMessageMaxSizePortrait(this),
        ) { event -> SearchResultFragmentExternalSyntheticLambda2(this, 1).invoke(event) }
    }

    /** Below Android 10 saving needs the storage permission; the launched action runs once granted. */
    val requestDownloadPermissionLauncher: ActivityResultLauncher<() -> Unit> =
        registerPermissionLauncher(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            R.string.permission_file_and_media,
            { gatekeeper.leaveUnlocked() },
            { this }
        )

    /**
     * Registration runs as a property initializer, which is before the activity is started, as the
     * result API requires. A null result shows no toast.
     */
    private val messageForwardLauncher = registerForActivityResult(MessageForwardActivity.Contract) { result ->
        result?.let { showToast(this, it.message) }
    }

    /**
     * Order matters here: the content view and toolbar come first, then the list and buttons, and
     * only then are flows collected into views that already exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        setSupportActionBar(binding.toolbar)
        // The up arrow is shown without a title, and pressing it reaches onSupportNavigateUp.
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // The snap helper settles the list on one page. The scroll listener passes each snapped
        // position to ImageDetailSnapListener.
        val snapHelper = PagerSnapHelper()
        with(binding.rvImageView) {
            layoutManager = LinearLayoutManager(this@ImageDetailActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@ImageDetailActivity.adapter
            snapHelper.attachToRecyclerView(this)
            addOnScrollListener(SnapPagerScrollListener(snapHelper, ImageDetailSnapListener(this@ImageDetailActivity)))
        }

        // A workboard viewer shows only the workboard button, which just closes the viewer. Every
        // other type shows only the chat button.
        val isWorkboard = viewModel.loader.type == Type.WORKBOARD
        binding.ibShowWorkboard.isVisible = isWorkboard
        binding.ibShowChat.isVisible = !isWorkboard
        binding.ibSave.setOnClickListener(QualityOrDownloadClickListener(this, 1))
        binding.ibShowChat.setOnClickListener(DismissShowChatOrSelectAllClickListener(this, 1))
        binding.ibShowWorkboard.setOnClickListener { finish() }
        binding.ibForward.setOnClickListener { onClickForward() }

        // Each collection is tied to lifecycleScope and stops when the activity is destroyed. New
        // paging data replaces what the adapter shows.
        viewModel.loader.pagingFlow().onEach { adapter.submitData(it) }.launchIn(lifecycleScope)
        viewModel.fileName.onEach { binding.ibFileName.text = it }.launchIn(lifecycleScope)
        viewModel.updateTimeAt.onEach { binding.ibUpdateTime.text = it }.launchIn(lifecycleScope)
        // The buttons follow the item's capabilities. For example, an item that is Forwardable but
        // not Downloadable gets save dimmed and forward enabled.
        viewModel.selectedItem.onEach { item ->
            setButtonEnabled(binding.ibSave, item is Downloadable)
            setButtonEnabled(binding.ibForward, item is Forwardable)
        }.launchIn(lifecycleScope)
        // The progress bar shows only in the Downloading state. The index counts from zero, so
        // index 0 of 3 files reads "1/3".
        viewModel.downloadState.onEach { state ->
            binding.layoutDownloadStatus.isVisible = state is ImageDetailViewModel.DownloadState.Downloading
            if (state is ImageDetailViewModel.DownloadState.Downloading) {
                binding.tvDownloadIndex.text = "${state.index + 1}/${state.totalFileCount}"
            }
        }.launchIn(lifecycleScope)
        viewModel.toast.onEach { showToast(this, it) }.launchIn(lifecycleScope)
    }

    /**
     * Up closes the viewer instead of going to a parent screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /** Saves the item (the whole bundle when it is one) to the device. */
    fun onClickDownload(downloadable: Downloadable) {
        // The flag passed along is true only when the viewer was opened on conversation contents.
        // Destroying the activity cancels this coroutine.
        lifecycleScope.launch {
            viewModel.downloadItem(downloadable, viewModel.loader.type == Type.CONVO_CONTENTS)
        }
    }

    /**
     * If the current item is not Forwardable, this returns silently. When no forward item can be
     * created, a toast is shown in place of the forward screen.
     */
    private fun onClickForward() {
        val forwardable = viewModel.getCurrentItem() as? Forwardable ?: return
        lifecycleScope.launch {
            val forwardItem = viewModel.createForwardItem(forwardable, viewModel.loader.type == Type.CONVO_CONTENTS)
            if (forwardItem == null) {
                showToast(this@ImageDetailActivity, R.string.toast_msg_cannot_attach_file)
            } else {
                messageForwardLauncher.launch(
                    MessageForwardActivity.ForwardInfo(forwardable.conversationId, forwardable.messageId, forwardItem)
                )
            }
        }
    }
}

/** Selects the item of the page the viewer snapped to. */
class ImageDetailSnapListener(private val activity: ImageDetailActivity) : SnapPagerScrollListener.OnChangeListener {
    /**
     * If the position has not been loaded, peek yields null and the selection stays unchanged.
     */
    override fun onSnapped(position: Int) {
        val item = activity.adapter.peek(position) ?: return
        activity.lifecycleScope.launch { activity.viewModel.selectItem(item) }
    }
}

/** Ends the toolbar fade by hiding the action bar that was showing, or showing it if hidden. */
class ActionBarToggleAnimatorListener(
    private val actionBar: ActionBar,
    private val activity: ImageDetailActivity,
) : AnimatorListenerAdapter() {
    /**
     * The action bar's state at the end of the animation decides the direction, so the bottom bar
     * always ends up matching it.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (actionBar.isShowing) {
            actionBar.hide()
            activity.binding.bottomLayout.visibility = View.GONE
        } else {
            actionBar.show()
            activity.binding.bottomLayout.visibility = View.VISIBLE
        }
    }
}
