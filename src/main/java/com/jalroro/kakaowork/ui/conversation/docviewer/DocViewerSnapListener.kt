/*
 * Turns a snapped adapter index into a 1-based page and total for the position label.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

import com.jalroro.kakaowork.ui.mediapicker.SnapPagerScrollListener

internal class DocViewerSnapListener(private val activity: DocViewerActivity) : SnapPagerScrollListener.OnChangeListener {
    override fun onSnapped(snapPosition: Int) {
        val uri = activity.adapter.peek(snapPosition)
        // Posts only when the adapter holds an item there, and uses a total of 0 without uiState;
        // index 2 of 12 gives 3 / 12.
        if (uri != null) {
            activity.viewModel._position.postValue(Pair(snapPosition+1, activity.viewModel.uiState.value?.totalCount?: 0))
        }
    }
}
