/*
 * On the editor's done action, hides the search view's soft keyboard and ignores the text.
 */
package com.jalroro.kakaowork.ui.search

import com.jalroro.kakaowork.widget.SearchView

class SearchViewHideKeyboardListener(private val activity: SearchActivity) :
    SearchView.OnEditorActionDoneListener {
    override fun onActionDone(text: String) {
        activity.binding.searchView.hideSoftInput()
    }
}
