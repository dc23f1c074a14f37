/*
 * Posts a badge count to the view model's workboard badge count holder.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

class WorkboardBadgeCountUpdater(
    private val viewModel: MainViewModel
) {
    suspend fun update(count: Int) {
        viewModel._workboardBadgeCount.postValue(count)
    }
}
