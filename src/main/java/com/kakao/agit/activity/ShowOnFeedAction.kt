package com.kakao.agit.activity

import workboard.core.app.activity.ShowOnFeedErrorHandler
import workboard.core.app.activity.ShowOnFeedResultHandler
import workboard.core.app.viewmodel.thread.ThreadItem
import io.reactivex.rxkotlin.subscribeBy

internal class ShowOnFeedAction(private val item: ThreadItem,
                                private val activity: ThreadActivity) : () -> Unit {
    /**
     * Shows the post on the news feed again. Results go to ShowOnFeedResultHandler with the
     * activity, and failures go to ShowOnFeedErrorHandler.
     */
    override fun invoke() {
        item.showOnNewsFeed()
            .subscribeBy(
                onError = ShowOnFeedErrorHandler,
                onNext = ShowOnFeedResultHandler(activity)
            )
    }
}
