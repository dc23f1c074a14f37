/*
 * Shows one search results page as a plain text list. The fragment's view is made and the first
 * search started in onCreateView. refresh reads the query from the hosting SearchResultActivity's
 * view model and asks the search call for page 1 of this page's type. Each answer replaces both
 * the message list and the adapter's rows. A tapped row opens that post's thread, and any pending
 * request is dropped when the view goes away.
 */
package com.kakao.agit.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.kakao.agit.AppLog
import com.kakao.agit.activity.SearchResultActivity
import com.kakao.agit.activity.ThreadActivity
import com.kakao.agit.model.wall.WallMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * One page of search results (its type: 0 all, 1 files, 2 boards): the posts the search call finds for the
 * screen's query, each opening its thread. A new search replaces the page's request and list.
 */
class SearchResultFragment : Fragment() {

    /**
     * The posts behind the rows, in the same order, so a clicked position finds its post here.
     */
    private val results = mutableListOf<WallMessage>()
    private var adapter: ArrayAdapter<String>? = null
    private var request: Disposable? = null
    private val repository by lazy { SearchRepository() }

    /**
     * A fragment made without arguments counts as type 0.
     */
    val type: Int get() = arguments?.getInt(ARG_TYPE) ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(inflater.context)
        adapter = ArrayAdapter<String>(inflater.context, android.R.layout.simple_list_item_1)
        list.adapter = adapter
        // A position past the loaded posts opens nothing.
        list.setOnItemClickListener { _, _, position, _ ->
            val message = results.getOrNull(position) ?: return@setOnItemClickListener
            startActivity(ThreadActivity.createIntent(requireContext(), message.groupId, message.id))
        }
        // The adapter is attached before this call, so the first answer has rows to fill.
        refresh()
        return list
    }

    /** Runs the screen's current search for this page (nothing for an empty query). */
    fun refresh() {
        // Only a page hosted by SearchResultActivity searches; under any other activity, or when
        // detached, nothing happens.
        val activity = activity as? SearchResultActivity ?: return
        val text = activity.viewModel.query
        if (text.isNullOrEmpty()) return
        // Always the first page, of PAGE_SIZE (20) results.
        val query = SearchResultActivity.buildSearchRequest(activity, text, PAGE_SIZE, 1)
        // Cancels the previous search, so an older, slower answer can't overwrite a newer one.
        request?.dispose()
        request = repository.searchApi.search(query.query, type, query.size, query.page, query.filtered, query.filterHint)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                results.clear()
                // A null list from the server leaves the page empty.
                result.wallMessages?.let { results.addAll(it) }
                adapter?.clear()
                // A post with no text shows as an empty row.
                adapter?.addAll(results.map { it.message.orEmpty() })
            }, { AppLog.logError(it) })
    }

    override fun onDestroyView() {
        // Disposed here so a late answer doesn't fill an adapter whose list view is gone.
        request?.dispose()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_TYPE = "search_page_type"
        const val PAGE_SIZE = 20

        @JvmStatic
        fun newInstance(type: Int): SearchResultFragment =
            SearchResultFragment().apply { arguments = Bundle().apply { putInt(ARG_TYPE, type) } }
    }
}
