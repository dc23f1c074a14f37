/*
 * Shows a converted document as a vertical, page-snapping list and wires its screen controls to
 * DocViewerViewModel. onCreate binds the view model's flows and LiveData to views. Pages go into
 * the adapter, events become toasts, dialogs or finish, and the state fills the title, subtitle
 * and retry or progress areas. Page position text fades in on each page change and fades out three
 * seconds after the last change; DocViewerListener shares the same handler and runnable. Save,
 * forward, redirect and info buttons act on the loader type, and download progress drives a Lottie
 * animation whose end clears isDownloading.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.format.Formatter
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.databinding.DocViewerActivityBinding
import com.jalroro.kakaowork.extension.error.handleInvalidOauthToken
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.internal.showSnackBar
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.security.Watermark
import com.jalroro.kakaowork.ui.conversation.docviewer.DocViewerViewModel.ConversationLoader
import com.jalroro.kakaowork.ui.conversation.docviewer.DocViewerViewModel.WorkBoardLoader
import com.jalroro.kakaowork.ui.conversation.docviewer.adapter.DocViewerAdapter
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardActivity
import com.jalroro.kakaowork.ui.mediapicker.ImageCropActivity
import com.jalroro.kakaowork.ui.mediapicker.SnapPagerScrollListener
import com.jalroro.kakaowork.ui.registerPermissionLauncher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DocViewerActivity : Hilt_DocViewerActivity() {

    /**
     * Inflated lazily on first access in onCreate; DocViewerListener, DocViewerSnapListener and
     * the lambda classes read views through this same binding.
     */
    val dataBinding by lazy { DocViewerActivityBinding.inflate(layoutInflater) }

    /**
     * The adapter reports image taps, touches and load results back to this activity through
     * DocViewerListener.
     */
    val adapter by lazy { DocViewerAdapter(DocViewerListener(this)) }

    /**
     * DocViewerSnapListener writes the view model's _position and drawAnimateProgress writes
     * _isDownloading directly, so the observers in onCreate react to those posts.
     */
    val viewModel : DocViewerViewModel by viewModels()

    @Inject
    lateinit var gatekeeper: Gatekeeper

    @Inject
    lateinit var watermark: Watermark

    /**
     * Save asks for storage write permission first. On grant the file is downloaded; on denial the
     * permission alert is shown.
     */
    private val requestPermissionLauncher =
        registerPermissionLauncher(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            R.string.permission_file_and_media,
            { gatekeeper.leaveUnlocked() },
            { this }
        )

    /**
     * One main-looper handler owns the pending hide of the position text; callers remove the
     * runnable before reposting, so at most one hide is queued.
     */
    val hidePositionTextHandler = Handler(Looper.getMainLooper())
    /**
     * Fades the position text from opaque to transparent over 200 ms, and DocViewerFadeOutListener
     * then sets it GONE, so showTextViewFadeIn animates it back in on the next change.
     */
    val hidePositionTextRunnable = Runnable {
        dataBinding.tvCurrentPosition.startAnimation(AlphaAnimation(1f, 0f).apply {
            duration = 200

            setAnimationListener(DocViewerFadeOutListener(dataBinding.tvCurrentPosition))
        })
    }

    /**
     * Fades a text view in over 200 ms and makes it VISIBLE when the animation starts, not when it
     * ends.
     */
    fun showTextViewFadeIn(textView: AppCompatTextView) {
        val fadeIn = AlphaAnimation(0f, 1f)
        fadeIn.duration = 200

        fadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                textView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                // This method is intentionally left blank to override the Animation.AnimationListener interface.
            }

            override fun onAnimationRepeat(animation: Animation) {
                // This method is intentionally left blank to override the Animation.AnimationListener interface.
            }
        })

        // Skipped while already visible, so repeated position updates don't restart the fade; only
        // a view hidden by the fade-out runnable animates back in.
        if (textView.visibility != View.VISIBLE) {
            textView.startAnimation(fadeIn)
        }
    }

    /**
     * Created lazily around this activity, so DocViewerSnapListener can read the adapter and post
     * 1-based page positions each time scrolling settles on a page.
     */
    val snapListener by lazy {
        SnapPagerScrollListener(
            onChangeListener = DocViewerSnapListener(this)
        )
    }

    /**
     * Registered as a property so registration happens before the activity starts, which the
     * result API requires; a null result does nothing.
     */
    val messageForwardLauncher = registerForActivityResult(MessageForwardActivity.Contract) { forwardResult ->
        forwardResult?.run {
            // A convoId of -1 means there is no conversation to open, so only a toast is shown;
            // otherwise the snackbar action opens that conversation.
            if (convoId != -1L) {
                showSnackBar(dataBinding.rootView, message) { ConversationActivity.start(it.context, convoId) }
            } else {
                showToast(this@DocViewerActivity, message)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(dataBinding.toolbar)
        setContentView(dataBinding.rootView)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // Drawing system bar backgrounds is needed for the black navigationBarColor to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = Color.BLACK

        val adapterLayoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        dataBinding.rvDocumentView.layoutManager = adapterLayoutManager
        dataBinding.rvDocumentView.adapter = adapter
        dataBinding.rvDocumentView.addOnScrollListener(snapListener)

        // Every emitted page list replaces the adapter's data for as long as lifecycleScope lives.
        viewModel.docViewerLoader.documentPages.onEach { adapter.submitData(it) }.launchIn(lifecycleScope)

        // One-shot events: ShowError blocks the screen with a non-cancelable dialog whose OK
        // closes the viewer, and TokenError hands off to handleInvalidOauthToken.
        viewModel.eventFlow.onEach {
            when (it) {
                is DocViewerViewModel.UiEvent.ShowToast -> showToast(this, it.res)
                is DocViewerViewModel.UiEvent.ShowError -> MaterialAlertDialogBuilder(this)
                    .setMessage(it.res)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        finish()
                    }.show()
                is DocViewerViewModel.UiEvent.TokenError -> {
                    handleInvalidOauthToken("")
                }
                DocViewerViewModel.UiEvent.Finish -> finish()
            }
        }.launchIn(lifecycleScope)

        // Retry can only be tapped while the state is Fail, because layoutRetry is shown only
        // then.
        dataBinding.layoutRetry.setOnClickListener {
            viewModel.retry()
        }

        viewModel.downloadProgress.observe(this) {
            // Progress values are divided by 200 to fit Lottie's 0 to 1 range: 100 gives 0.5 and
            // 200 gives 1.0.
            val progress = (it / 200f)
            // Forward moves animate from the current frame; a value at or below the current one,
            // such as a restart at 0, is set at once without animation.
            if (progress > dataBinding.lottieImageDetailDownloading.progress) {
                drawAnimateProgress(
                    dataBinding.lottieImageDetailDownloading,
                    dataBinding.lottieImageDetailDownloading.progress,
                    progress
                )
            } else {
                dataBinding.lottieImageDetailDownloading.progress = progress
            }
        }

        // Visibility follows isDownloading, which drawAnimateProgress sets to false once the
        // animation reaches 1.0.
        viewModel.isDownloading.observe(this) { isDownload ->
            if (isDownload) {
                dataBinding.lottieImageDetailDownloading.visibility = View.VISIBLE
            } else {
                dataBinding.lottieImageDetailDownloading.visibility = View.GONE
            }
        }

        viewModel.position.observe(this) {
            showTextViewFadeIn(dataBinding.tvCurrentPosition)
            // Removing before reposting restarts the three second countdown, so the text stays
            // until three seconds after the last page change.
            hidePositionTextHandler.removeCallbacks(hidePositionTextRunnable)
            hidePositionTextHandler.postDelayed(hidePositionTextRunnable, 3000)
            // The pair holds the 1-based page and the total, for example 3 / 12.
            dataBinding.tvCurrentPosition.text = "${it.first} / ${it.second}"
        }

        lifecycleScope.launch {
            // Collects from CREATED on, so state updates also reach the views while the activity
            // is stopped; collectLatest drops an unfinished handler when a newer state arrives.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collectLatest {
                    // Visibility handle
                    dataBinding.llDocProgress.isVisible = it !is Fail
                    dataBinding.layoutRetry.isVisible = it is Fail

                    // View assignment.
                    it?.run {
                        dataBinding.ibFileName.text = fileName
                        dataBinding.ibUpdateTime.text = subTitle
                        dataBinding.progressTxt.setText(if (isImage) R.string.doc_image_convert_msg else R.string.doc_convert_msg)
                    }
                }
            }
        }

        dataBinding.ibSave.setOnClickListener {
            // The download only starts through the launcher's grant path described at
            // requestPermissionLauncher.
            requestPermissionLauncher.launch { downloadFile() }
        }

        with(dataBinding.ibForward) {
            // Forward is only shown for the KAKAOWORK type; a click with a WorkBoardLoader does
            // nothing.
            isVisible = viewModel.docViewerLoader.type == Type.KAKAOWORK
            setOnClickListener {
                when (val loader = viewModel.docViewerLoader) {
                    is DocViewerViewModel.ConversationLoader -> lifecycleScope.launch {
                        try {
                            // A conversation covered by the grid download policy gets a toast
                            // instead of the forward screen.
                            if (viewModel.preventGridDownload(loader.convoId, loader.messageId)) {
                                showToast(this@DocViewerActivity, R.string.app_security_policy_grid_download_message)
                            } else {
                                // createForwardItemUseCase must return non-null; a null result,
                                // like any other error thrown in this block, ends in the
                                // cannot-attach toast below.
                                messageForwardLauncher.launch(
                                    MessageForwardActivity.ForwardInfo(
                                        loader.convoId, loader.messageId,
                                        viewModel.createForwardItemUseCase(viewModel.foregroundAccountId, loader.convoId, loader.messageId)!!
                                    )
                                )
                            }
                        } catch (e: Throwable) {
                            showToast(this@DocViewerActivity, R.string.toast_msg_cannot_attach_file)
                        }
                    }
                    is DocViewerViewModel.WorkBoardLoader -> {
                        // Do nothing
                    }
                }
            }
        }

        with(dataBinding.ibRedirect) {
            // Shown only for conversation loaders, which is what makes the unchecked cast in the
            // click handler hold.
            isVisible = viewModel.docViewerLoader is DocViewerViewModel.ConversationLoader
            setOnClickListener {
                val loader = viewModel.docViewerLoader as DocViewerViewModel.ConversationLoader
                ConversationActivity.start(it.context, loader.convoId, loader.messageId)
            }
        }

        // Nothing is shown until uiState has a value.
        dataBinding.ibMore.setOnClickListener {
            // Shows the document's file name and size.
            viewModel.uiState.value?.let { state ->
                MaterialAlertDialogBuilder(this).setTitle(state.fileName)
                    .setMessage(Formatter.formatFileSize(this, state.fileSize)).setPositiveButton(android.R.string.ok, null).show()
            }
        }

        // Conversation attachments get a watermark drawable as the list's foreground, drawn over
        // every page; work board documents get none. The suspend lookup runs with
        // ignoreExceptionHandler as the coroutine's handler.
        lifecycleScope.launch(ignoreExceptionHandler) {
            dataBinding.rvDocumentView.foreground = when (val loader = viewModel.docViewerLoader){
                is ConversationLoader -> watermark.getWatermarkAtAttachment(loader.convoId)
                is WorkBoardLoader -> null
            }
        }
    }

    /**
     * Animates the Lottie view's progress property linearly over 500 ms through its setter.
     * Reaching a target of 0.5 chains a second run from 0.5 to 1, and reaching 1 posts false to
     * _isDownloading, which hides the view. Example: a downloadProgress of 100 from 0 runs from 0
     * to 0.5, then from 0.5 to 1, and then hides.
     */
    fun drawAnimateProgress(lottieView: LottieAnimationView, startProgress: Float, endProgress: Float) {
        ObjectAnimator
            .ofFloat(lottieView, "progress", startProgress, endProgress)
            .apply {
                duration = 500
                interpolator = LinearInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // This method is intentionally left blank to override the Animator.AnimatorListener interface.
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // The comparison is on the exact float, so only a target of exactly 0.5
                        // chains on; other intermediate targets stop where they end.
                        if (endProgress == 0.5f) {
                            drawAnimateProgress(lottieView, 0.5f, 1f)
                        }
                        if (endProgress == 1f) {
                            viewModel._isDownloading.postValue(false)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // This method is intentionally left blank to override the Animator.AnimatorListener interface.
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        // This method is intentionally left blank to override the Animator.AnimatorListener interface.
                    }
                })
            }
            .start()
    }

    /**
     * Runs after the write permission is granted. Work board loaders pass null ids, and a missing
     * uiState falls back to empty url and name.
     */
    private fun downloadFile() {
        lifecycleScope.launch {
            val convoId = (viewModel.docViewerLoader as? ConversationLoader)?.convoId
            val messageId = (viewModel.docViewerLoader as? ConversationLoader)?.messageId
            val fileUrl = viewModel.uiState.value?.fileUrl ?: ""
            val fileName = viewModel.uiState.value?.fileName ?: ""
            viewModel.downloadFile(convoId, messageId, fileUrl, fileName)
        }
    }

}
