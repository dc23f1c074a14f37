/*
 * Builds the media quick-picker keyboard for a conversation screen: a horizontal list with a
 * camera tile followed by paged media thumbnails from the activity-scoped pager view model. Picks
 * made in that view model are mirrored into the activity's send view model. Tapping a thumbnail or
 * the editor button opens the pager activity with a copy of the current picks. Camera capture
 * passes through permission launchers, then a new image file whose content URI goes to the
 * take-picture launcher. clear resets the picks, the edit cache and the scroll position together.
 */
package com.jalroro.kakaowork.ui.conversation.keyboard

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.widget.Toast

import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.jalroro.kakaowork.common.util.toContentUri

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.KeyboardMediaViewBinding
import com.jalroro.kakaowork.internal.FileUtil
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerPagerActivity
import com.jalroro.kakaowork.ui.mediapicker.adapter.CameraQuickPickerAdapter
import com.jalroro.kakaowork.ui.mediapicker.adapter.QuickPickerAdapter
import com.jalroro.kakaowork.ui.mediapicker.dialog.ImageEditOptionDialog
import com.jalroro.kakaowork.ui.mediapicker.util.EditedBitmapCacheManager
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerPagerViewModel
import com.jalroro.kakaowork.ui.mediapicker.widget.LinearLayoutManagerWrapper
import com.jalroro.kakaowork.widget.recyclerview.decoration.HorizontalSpacingDecoration

import java.io.File

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import com.jalroro.kakaowork.common.util.showToast

class ConvoMediaKeyboardViewController(context: Activity, val gatekeeper: Gatekeeper) {


    /**
     * Throws ClassCastException unless the given Activity is a ConversationActivity, so the
     * controller only works on that screen.
     */
    val activity: ConversationActivity = context as ConversationActivity
    /**
     * Resolved lazily from the activity, so this controller and the activity share one view model
     * instance.
     */
    val viewModel: MediaPickerPagerViewModel by activity.viewModels()
    /**
     * Set just before the take-picture launch and left null until the first capture attempt.
     */
    var cameraTempFile: File? = null

    /**
     * Lazy, so the view model is not touched until the list is first bound.
     */
    private val adapter by lazy {
        QuickPickerAdapter(viewModel) { position -> goToPager(position) }
    }
    /**
     * One shared instance, so repeated refresh calls with the same owner register it only once
     * under LiveData's rules.
     */
    private val refreshObserver = Observer<Any?> { adapter.notifyDataSetChanged() }
    val dataBinding: KeyboardMediaViewBinding = KeyboardMediaViewBinding.bind(
        LayoutInflater.from(activity).inflate(R.layout.keyboard_media_view, null, false)
    )

    /**
     * Runs after the property initializers above, so dataBinding already exists when bindViews
     * uses it.
     */
    init {
        bindViews(context)
    }

    private fun bindViews(context: Activity) {
        with(dataBinding) {
            rvQuickPicker.apply {
                layoutManager = LinearLayoutManagerWrapper(activity)
                addItemDecoration(HorizontalSpacingDecoration(
                    context.resources?.getDimensionPixelSize(R.dimen.media_picker_item_space) ?: 50
                ))
                // The camera tile is concatenated first, ahead of all media rows.
                adapter = ConcatAdapter(
                    CameraQuickPickerAdapter(this@ConvoMediaKeyboardViewController::goToCamera),
                    this@ConvoMediaKeyboardViewController.adapter
                )
            }

            // collectLatest drops an unfinished submitData when newer paging data arrives;
            // collection stops once the activity falls below CREATED.
            activity.lifecycleScope.launch {
                viewModel.queryPagedList().flowWithLifecycle(
                    activity.lifecycle, Lifecycle.State.CREATED
                ).collectLatest { adapter.submitData(it) }
            }

            viewModel._notifyItemChangeLiveData.observe(activity) {
                adapter.refresh()
            }

            viewModel._cancelEdit.observe(activity) {
                clear()
            }

            viewModel._pickedMediaListLiveData.observe(activity) {
                // Keeps the send view model's list equal to the picker's list after every change.
                activity.sendViewModel.replacePickedMediaList(it)
            }

            btnCompressType.setOnClickListener {
                ImageEditOptionDialog(activity).show(
                    onSelect = {
                        activity.prefProvider.imageQualityType[activity.sendViewModel.accountId] = it
                    }
                )
            }

            quickPickerToEditor.setOnClickListener {
                // Opens the editor at the first picked item.
                goToPager(0, editMode = true)
            }
        }
    }

    /**
     * Scrolls to the top, empties both pick lists and drops cached edits, then notifies the view
     * model so observers redraw.
     */
    fun clear() {
        dataBinding.rvQuickPicker.scrollToPosition(0)

        activity.sendViewModel.replacePickedMediaList(listOf())
        viewModel._pickedMediaList.clear()
        EditedBitmapCacheManager.evictAll()
        viewModel.notifyItemChange()
    }

    fun createCameraTempFile() {
        // At or above the maximum count, a toast is shown and no file or camera is started.
        if (viewModel.pickedMediaList.size >= MediaPickerActivity.MAX_MEDIA_COUNT) {
            showToast(activity, R.string.alert_msg_max_media, Toast.LENGTH_SHORT)
        } else {
            activity.lifecycleScope.launch {
                FileUtil.createImageFile(activity).let {
                    // Stored before the launch, so the file is already known when the capture
                    // result returns.
                    cameraTempFile = it
                    val fileUri = it.toContentUri(activity)
                    activity.takePictureLauncher.launch(fileUri)
                    gatekeeper.leaveUnlocked()
                }
            }
        }
    }

    /** Opens the picked media in the pager at [position], to edit them with [editMode]. */
    private fun goToPager(position: Int, editMode: Boolean = false) {
        // toList passes a copy, so later changes to the picks do not alter what the pager
        // received.
        activity.mediaPickerPagerLauncher.launch(
            MediaPickerPagerActivity.Contract.Param(
                true, editMode, position, Long.MIN_VALUE, viewModel.pickedMediaList.toList(), true
            )
        )
    }

    fun refresh() {
        viewModel._notifyItemChangeLiveData.observe(activity, refreshObserver)
        adapter.refresh()
    }

    fun goToCamera() {
        Analytics.event("채팅방", "카메라 클릭", null)
        activity.requestOpenCameraPermissionLauncher.launch {
            // Below Android 10 the camera output also needs write storage permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                createCameraTempFile()
            } else {
                activity.requestWriteStoragePermissionLauncher.launch {
                    createCameraTempFile()
                }
            }
        }
    }

    /**
     * Callable that logs a deselect, removes the cached edit and the pick for s, then notifies the
     * view model.
     */
    private class RemovePickedMedia(
        private val controller: ConvoMediaKeyboardViewController,
        private val s: String?
    ) : () -> Unit {
        override fun invoke() {
            Analytics.event(
                "채팅방",
                "사진선택 클릭",
                mapOf("select" to false)
            )
            // s!! throws NullPointerException when s is null, before anything is removed from the
            // list.
            EditedBitmapCacheManager.removeEdit(s!!)
            controller.viewModel._pickedMediaList.remove(s)
            controller.viewModel.notifyItemChange()
        }

    }

    /**
     * Callable that does nothing when invoked.
     */
    private class NoOp : () -> Unit {
        override fun invoke() {
        }
    }
}
