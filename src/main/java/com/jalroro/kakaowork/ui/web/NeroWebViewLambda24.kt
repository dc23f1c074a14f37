/*
 * Adapts a no-argument callback to a Kotlin function type, and returns a factory that makes the
 * image detail list snap one page at a time and report page changes back to the activity.
 */
package com.jalroro.kakaowork.ui.web

import androidx.recyclerview.widget.PagerSnapHelper
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailSnapListener
import com.jalroro.kakaowork.ui.mediapicker.SnapPagerScrollListener
import kotlin.jvm.functions.Function0

/* synthetic class */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun NeroWebViewLambda24 (function: Function0<Unit>): () -> Unit = {
    function()
}

/* synthetic class */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun NeroWebViewLambda24 (activity: ImageDetailActivity): () -> SnapPagerScrollListener {
    return {
        val snapHelper = PagerSnapHelper()
        // The helper is attached only when the factory runs, so the binding's list must exist by
        // then.
        snapHelper.attachToRecyclerView(activity.binding.rvImageView)
        SnapPagerScrollListener(snapHelper = snapHelper, onChangeListener = ImageDetailSnapListener(activity))
    }
}
