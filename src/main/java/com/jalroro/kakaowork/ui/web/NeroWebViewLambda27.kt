/*
 * Supplies callbacks for the media picker, the conversation list and a compose dialog flag. One is
 * a factory that builds a page-snapping listener for the media preview list. One asks the main
 * view model to open a dialog with false, one sets the dialog flag to true, and one is a plain
 * forwarder.
 */
package com.jalroro.kakaowork.ui.web

import androidx.compose.runtime.MutableState
import androidx.recyclerview.widget.PagerSnapHelper
import com.jalroro.kakaowork.ui.main.conversation.ConvoListFragment
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerPagerActivity
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerSnapChangeListener
import com.jalroro.kakaowork.ui.mediapicker.SnapPagerScrollListener
import kotlin.jvm.functions.Function0

/* synthetic class */
@Suppress("FunctionName")
fun NeroWebViewLambda27 (activity: MediaPickerPagerActivity): () -> SnapPagerScrollListener {
    return {
        val snapHelper = PagerSnapHelper()
        // The helper is attached only when the factory runs, so the preview list must already be
        // bound by then.
        snapHelper.attachToRecyclerView(activity.dataBinding.rvMediaPreview)
        SnapPagerScrollListener(
            snapHelper = snapHelper,
            onChangeListener = MediaPickerSnapChangeListener(activity),
        )
    }
}

/* synthetic class */
@Suppress("FunctionName")
fun NeroWebViewLambda27 (fragment: ConvoListFragment): () -> Unit = {
    fragment.mainViewModel.openDialog(false)
}

/* synthetic class */
@Suppress("FunctionName")
fun NeroWebViewLambda27 (isDialogAvailable: MutableState<Boolean>): () -> Unit = {
    isDialogAvailable.value = true
}

/* synthetic class */
@Suppress("FunctionName")
fun NeroWebViewLambda27 (function: Function0<Unit>): () -> Unit = {
    function()
}
