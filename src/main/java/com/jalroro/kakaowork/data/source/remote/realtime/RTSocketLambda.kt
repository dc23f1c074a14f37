/*
 * Runs one of three lambdas chosen by classId on target: 0 returns an RTSocket's spaceId, 1 builds
 * an ImageDetailPagerAdapter for an ImageDetailActivity, and any other id builds a
 * SearchResultAdapter for a SearchResultFragment.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

import com.jalroro.kakaowork.internal.MetricUtil
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity
import com.jalroro.kakaowork.ui.conversation.imagedetail.adapter.ImageDetailPagerAdapter
import com.jalroro.kakaowork.ui.search.result.SearchResultAdapter
import com.jalroro.kakaowork.ui.search.result.SearchResultFragment
import com.jalroro.kakaowork.ui.search.result.SearchResultFragmentLambda2
import com.jalroro.kakaowork.ui.search.result.SearchResultFragmentSearchAdapter1
import com.jalroro.kakaowork.ui.search.result.SearchResultFragmentSearchAdapter2
import com.jalroro.kakaowork.ui.search.result.SearchResultFragmentSearchAdapter3
import com.jalroro.kakaowork.ui.search.result.SearchResultFragmentSearchAdapter4
import com.jalroro.kakaowork.ui.search.result.SearchResultFragmentSearchAdapter5
import com.jalroro.kakaowork.ui.search.result.SearchResultFragmentSearchAdapter6

/**
 * Shared Function0 for several lambdas; classId selects which one runs on target.
 */
class RTSocketLambda(val target: Any, val classId: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        // Each branch casts target, so a classId paired with the wrong target type, e.g. 0 with a
        // SearchResultFragment, throws ClassCastException.
        return when (classId) {
            0 -> (target as RTSocket).spaceId
            1 -> {
                val imageDetailActivity = target as ImageDetailActivity
                // A new adapter is built on every invoke, from the activity's fields, its view
                // model's foreground account id and the portrait max message size measured on it.
                ImageDetailPagerAdapter(
                    imageDetailActivity.viewModel.foregroundAccountId,
                    imageDetailActivity.okHttpClientProvider,
                    imageDetailActivity.fileDownloader,
                    imageDetailActivity.getPreventDownloadResultTypeUseCase,
                    MetricUtil.getMessageMaxSizePortrait(imageDetailActivity),
                    SearchResultFragmentLambda2(imageDetailActivity, 1)
                )
            }
            else -> {
                // Any id other than 0 and 1, such as 2 or -1, lands here and needs a
                // SearchResultFragment target.
                val searchResultFragment = target as SearchResultFragment
                // All six SearchResultFragmentSearchAdapter callbacks wrap the same fragment; each
                // invoke returns a fresh adapter.
                SearchResultAdapter(
                    searchResultFragment.viewModel.foregroundAccountId,
                    SearchResultFragmentSearchAdapter1(searchResultFragment),
                    SearchResultFragmentSearchAdapter2(searchResultFragment),
                    SearchResultFragmentSearchAdapter3(searchResultFragment),
                    SearchResultFragmentSearchAdapter4(searchResultFragment),
                    SearchResultFragmentSearchAdapter5(searchResultFragment),
                    SearchResultFragmentSearchAdapter6(searchResultFragment)
                )
            }
        }
    }
}
