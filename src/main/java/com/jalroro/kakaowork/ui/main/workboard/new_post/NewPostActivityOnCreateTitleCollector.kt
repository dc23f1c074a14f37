/*
 * Suspends while collecting the view model's title flow and sends each title to the action bar.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import kotlinx.coroutines.flow.collectLatest

class NewPostActivityOnCreateTitleCollector (private val activity: NewPostActivity){

    suspend operator fun invoke() {
        // With collectLatest, a newer title cancels any handler still running for an older one.
        activity.viewModel.title.collectLatest (
            NewPostActivityOnCreateTitle(activity)::invoke
        )
    }
}
