/*
 * Shows a bottom sheet menu of actions for one workboard post or comment, drawn with Compose
 * inside a Material BottomSheetDialog. The companion show() packs the page view name, the
 * entry-point flag and a PostData snapshot into the fragment arguments before showing the sheet.
 * Each menu action may ask for confirmation, then calls a suspend function on the view model in
 * lifecycleScope, shows a toast, and reports a Result under REQUEST_KEY/KEY_POST_RESULT before
 * dismissing. Pin, unpin and delete report NeedsRefresh, edit reports NeedsModification, and
 * copying text reports nothing.
 */
package com.jalroro.kakaowork.ui.main.workboard

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.common.util.showToast
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import dagger.hilt.android.AndroidEntryPoint

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.composable.LocalPageView
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.toPlain

/**
 * Dialog fragment that owns the menu; callers listen for its outcome with a fragment result
 * listener on REQUEST_KEY rather than through a callback reference.
 */
@AndroidEntryPoint
class PostBottomSheetDialog : Hilt_PostBottomSheetDialog() {

    /**
     * Parcelable so a Result can be put straight into the result Bundle and read back by the
     * listener under KEY_POST_RESULT.
     */
    sealed class Result : Parcelable {

        @Parcelize
        object NeedsRefresh : Result()

        /**
         * Carries the ids and the post/comment flag so the caller can open the editor after this
         * dialog is gone.
         */
        @Parcelize
        data class NeedsModification(
            val postId: Long,
            val boardId: Long,
            val isParent: Boolean,
        ) : Result()
    }

    /**
     * Setting the style in the constructor makes it apply before onCreateDialog runs.
     */
    init {
        setStyle(STYLE_NORMAL, R.style.BottomSheet)
    }

    /**
     * Returns the same style, so the theme used by onCreateDialog matches the style set in init.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheet
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The theme here is the value from getTheme(), so the sheet always uses
        // R.style.BottomSheet.
        return BottomSheetDialog(requireContext(), theme).apply {
            // Open the sheet fully expanded and let it be dismissed without a collapsed stop.
            setOnShowListener { dialogInterface ->
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                // If the Material container view is not found, the let block is skipped and the
                // sheet keeps its default behaviour.
                bottomSheetDialog
                    .findViewById<FrameLayout?>(R.id.design_bottom_sheet)
                    ?.let { layout: FrameLayout ->
                        BottomSheetBehavior.from(layout).apply {
                            state = BottomSheetBehavior.STATE_EXPANDED
                            // With skipCollapsed and isHideable both true, dragging down hides the
                            // sheet instead of stopping at the peek height.
                            skipCollapsed = true
                            isHideable = true
                        }
                    }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The composeView label lets the nested callbacks reach this view's context for toasts,
        // because inside MaterialAlertDialogBuilder.apply an unlabelled this refers to the
        // builder.
        return ComposeView(requireActivity()).apply composeView@{
            // Ties disposal of the composition to the destruction of the view tree's lifecycle
            // owner, not to view detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                KwTheme {
                    // Makes pageView available to the whole menu tree; because pageView is read
                    // lazily with !!, a missing argument throws here on first composition.
                    CompositionLocalProvider(
                        LocalPageView provides pageView,
                    ) {
                        // Read once per composition and captured by every callback below, so each
                        // action works on the same snapshot.
                        val postData = viewModel.postData

                        AnimatedVisibility(visible = true) {
                            MenuBottomSheet(
                                postData,
                                fromPostDetail = fromPostDetail,
                                onPinNotice = {
                                    lifecycleScope.launch {
                                        // No further notice can be pinned once the board has three.
                                        if (viewModel.getBoardNoticeCount() >= 3) {
                                            MaterialAlertDialogBuilder(requireContext()).apply {
                                                setMessage(R.string.workboard_alert_unable_pin_notice)
                                                setCancelable(true)
                                                setPositiveButton(android.R.string.ok) { _, _ -> }
                                            }.show()
                                        } else {
                                            // Under the limit, for example with a count of 2, the
                                            // user must confirm before the notice is pinned.
                                            MaterialAlertDialogBuilder(requireContext()).apply {
                                                setTitle(R.string.workboard_pin_notice)
                                                setMessage(R.string.workboard_alert_pin_notice)
                                                setCancelable(true)
                                                setPositiveButton(R.string.register) { _, _ ->
                                                    lifecycleScope.launch {
                                                        // The toast, result and dismiss follow the suspend
                                                        // call, so they only happen after it returns; if it
                                                        // throws, none of them run.
                                                        viewModel.setNoticePinned(true)
                                                        showToast(
                                                            this@composeView.context,
                                                            R.string.workboard_toast_notice_pinned
                                                        )
                                                        // The result is set before dismiss() so the listener
                                                        // gets NeedsRefresh even though this fragment is
                                                        // then removed.
                                                        setFragmentResult(
                                                            REQUEST_KEY,
                                                            bundleOf(
                                                                KEY_POST_RESULT to Result.NeedsRefresh
                                                            )
                                                        )
                                                        dismiss()
                                                    }
                                                }
                                                setNegativeButton(android.R.string.cancel) { _, _ -> }
                                            }.show()
                                        }
                                    }
                                },
                                onUnPinNotice = {
                                    MaterialAlertDialogBuilder(requireContext()).apply {
                                        // Unpinning has no count check and only needs the user's
                                        // confirmation.
                                        setTitle(R.string.workboard_unpin_notice)
                                        setMessage(R.string.workboard_alert_unpin_notice)
                                        setCancelable(true)
                                        setPositiveButton(android.R.string.ok) { _, _ ->
                                            lifecycleScope.launch {
                                                // As with pinning, the refresh result is sent only
                                                // after this suspend call returns.
                                                viewModel.setNoticePinned(false)
                                                showToast(
                                                    this@composeView.context,
                                                    R.string.workboard_toast_notice_unpinned
                                                )
                                                setFragmentResult(
                                                    REQUEST_KEY,
                                                    bundleOf(
                                                        KEY_POST_RESULT to Result.NeedsRefresh
                                                    )
                                                )
                                                dismiss()
                                            }
                                        }
                                        setNegativeButton(android.R.string.cancel) { _, _ -> }
                                    }.show()
                                },
                                onModify = {
                                    setFragmentResult(
                                        REQUEST_KEY,
                                        bundleOf(
                                            KEY_POST_RESULT to Result.NeedsModification(
                                                postData.postId,
                                                postData.boardId,
                                                postData.isParent,
                                            )
                                        )
                                    )
                                    dismiss()
                                },
                                onDelete = {
                                    val isParent = postData.isParent
                                    MaterialAlertDialogBuilder(requireContext()).apply {
                                        // isParent true means a top-level post and false means a
                                        // comment, which picks both the confirmation text here and
                                        // the toast after deletion.
                                        if (isParent) {
                                            setMessage(R.string.workboard_alert_delete_post)
                                        } else {
                                            setMessage(R.string.workboard_alert_delete_comment)
                                        }
                                        setCancelable(true)
                                        setPositiveButton(android.R.string.ok) { _, _ ->
                                            lifecycleScope.launch {
                                                // Deletion completes before the toast and the
                                                // refresh result are sent, so the caller reloads
                                                // data that no longer holds the item.
                                                viewModel.delete()
                                                if (isParent) {
                                                    showToast(
                                                        this@composeView.context,
                                                        R.string.workboard_toast_delete_post
                                                    )
                                                } else {
                                                    showToast(
                                                        this@composeView.context,
                                                        R.string.workboard_toast_delete_comment
                                                    )
                                                }
                                                // NeedsRefresh is sent for both posts and comments;
                                                // the caller decides what to reload.
                                                setFragmentResult(
                                                    REQUEST_KEY,
                                                    bundleOf(
                                                        KEY_POST_RESULT to Result.NeedsRefresh
                                                    )
                                                )
                                                dismiss()
                                            }
                                        }
                                        setNegativeButton(android.R.string.cancel) { _, _ -> }
                                    }.show()
                                },
                                onCopyText = {
                                    val clipboardManager =
                                        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    clipboardManager.setPrimaryClip(
                                        ClipData.newPlainText("", postData.plainContent),
                                    )
                                    showToast(requireContext(), R.string.workboard_toast_post_copied)
                                    dismiss()
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Scoped to this fragment, so it lives only as long as this dialog.
     */
    private val viewModel: PostBottomSheetViewModel by viewModels()

    /**
     * Lazy so arguments are read only after show() has set them; the !! throws if KEY_PAGE_VIEW is
     * absent.
     */
    private val pageView by lazy { requireArguments().getString(KEY_PAGE_VIEW)!! }

    /**
     * getBoolean yields false when the key is absent.
     */
    private val fromPostDetail: Boolean by lazy {
        requireArguments().getBoolean(KEY_FROM_POST_DETAIL)
    }

    companion object {

        /**
         * Public so the host screen can register its result listener with the same key.
         */
        const val REQUEST_KEY = "POST_BOTTOM_SHEET_DIALOG_REQUEST_KEY"
        /**
         * Bundle key under which the Result object is stored.
         */
        const val KEY_POST_RESULT = "post_result"

        private const val KEY_PAGE_VIEW = "page_view"
        private const val KEY_FROM_POST_DETAIL = "from_post_detail"
        /**
         * Written by show(); this class never reads it directly and gets the post through
         * viewModel.postData instead.
         */
        private const val KEY_POST_DATA = "post_data"

        /**
         * Builds and shows the dialog; the arguments bundle is the only way data reaches it, so it
         * is kept across recreation.
         */
        fun show(
            activity: AppCompatActivity,
            pageView: String,
            post: PostDto,
            isAdmin: Boolean,
            isFromPostDetail: Boolean,
        ) {
            // A null user id is passed through as is, and null content becomes an empty string, so
            // plainContent used for copying is empty instead of null.
            PostBottomSheetDialog().apply {
                arguments = bundleOf(
                    KEY_PAGE_VIEW to pageView,
                    KEY_FROM_POST_DETAIL to isFromPostDetail,
                    KEY_POST_DATA to PostData(
                        post.board.id,
                        post.id,
                        post.user?.id,
                        post.content?.toPlain() ?: "",
                        post.isParent,
                        post.isNotice,
                        isAdmin = isAdmin,
                    )
                )
            }.show(
                activity.supportFragmentManager,
                null,
            )
        }
    }
}
