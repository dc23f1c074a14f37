package com.kakao.agit.activity

import com.kakao.agit.viewmodel.thread.ThreadItem
import io.reactivex.rxkotlin.subscribeBy

internal class ShowOnFeedAction(private val item: ThreadItem,
                                private val activity: ThreadActivity) : () -> Unit {
    /**
     * Shows the post on the news feed again; once done the thread is read again, and failures are
     * logged.
     */
    override fun invoke() {
        item.showOnNewsFeed()
            .subscribeBy(
                onError = ErrorLogger,
                onNext = { activity.viewModel.refresh(false) }
            )
    }
}
