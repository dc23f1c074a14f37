/*
 * Acts as one of two single-argument callbacks chosen by classId. With 0, it applies a
 * SearchUiState to the search screen's views. With any other value, it fills a Uri.Builder with a
 * profile-redirect path for a User. The captured object and the argument are cast to the types the
 * chosen branch needs, so a mismatched pair fails with ClassCastException. Both branches change
 * their target in place and return Unit.
 */
package com.jalroro.kakaowork.ui.search

import android.net.Uri
import android.view.View
import com.jalroro.kakaowork.data.source.remote.model.user.User

class RenderSearchUiStateOrBuildProfileUri(
    private val captured: Any?,
    private val classId: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        // classId is fixed at construction and decides how both captured and p1 are read.
        when (classId) {
            0 -> {
                val receiver = captured as SearchActivity
                when (val searchUiState = p1 as SearchViewModel.SearchUiState) {
                    is SearchViewModel.SearchUiState.RecentKeywords -> {
                        // In the recent-keywords state only the recent-keyword container is shown,
                        // and the suggestions and result pager are hidden.
                        receiver.binding.recentKeywordContainer.visibility = View.VISIBLE
                        receiver.binding.rvSuggest.visibility = View.GONE
                        receiver.binding.searchResultPager!!.root.visibility = View.GONE
                        // An empty list hides the delete-all button and the list and shows the
                        // empty view, while one or more items reverse all three.
                        receiver.binding.buttonDeleteAllRecentKeywords.visibility =
                            if (searchUiState.items.isEmpty()) View.GONE else View.VISIBLE
                        receiver.binding.rvRecent.visibility =
                            if (searchUiState.items.isEmpty()) View.GONE else View.VISIBLE
                        receiver.binding.recentKeywordEmptyView.visibility =
                            if (searchUiState.items.isEmpty()) View.VISIBLE else View.GONE
                        receiver.recentKeywordAdapter.submitList(searchUiState.items)
                    }

                    is SearchViewModel.SearchUiState.Suggest -> {
                        receiver.binding.recentKeywordContainer.visibility = View.GONE
                        receiver.binding.rvSuggest.visibility = View.VISIBLE
                        receiver.binding.searchResultPager!!.root.visibility = View.GONE
                        receiver.suggestAdapter.submitList(searchUiState.items)
                    }

                    is SearchViewModel.SearchUiState.Search -> {
                        receiver.binding.recentKeywordContainer.visibility = View.GONE
                        receiver.binding.rvSuggest.visibility = View.GONE
                        receiver.binding.searchResultPager!!.root.visibility = View.VISIBLE
                        // postValue hands the keyword over asynchronously, delivering it on the
                        // main thread.
                        receiver.keywordViewModel._keyword.postValue(searchUiState.keyword)
                    }
                }
            }

            else -> {
                val receiver = captured as User
                val builder = p1 as Uri.Builder
                builder.path("bots/redirect_profile")
                builder.appendQueryParameter("user_id", receiver.id.toString())
                builder.appendQueryParameter("s", "g")
            }
        }
        return Unit
    }
}
