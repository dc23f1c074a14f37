/*
 * On the editor's done action, passes the typed text to the search activity to run a search.
 */
package com.jalroro.kakaowork.ui.search

import com.jalroro.kakaowork.widget.SearchView

class SearchTextSubmitListener(private val activity: SearchActivity) :
    SearchView.OnEditorActionDoneListener {
    override fun onActionDone(text: String) {
        SearchActivity.defaultOrder
        activity.requestSearch(text)
    }
}
