package com.kakao.widget.searchview;

import android.content.Context;

import com.google.common.base.Strings;

import com.kakao.agit.activity.SearchResultActivity;
import com.kakao.agit.activity.group.BoardActivity;
import com.kakao.agit.model.Group;

/**
 * The search view's listener on the search screen: a closed search shows the screen's query again, a user
 * suggestion narrows the search to that user's posts, and a board suggestion opens that board.
 */
public class SearchResultController implements PersistentSearchView.SearchViewListener {
    public final SearchResultActivity activity;
    public final Context context;
    public final PersistentSearchView searchView;
    public final String hint;

    public SearchResultController(SearchResultActivity activity, Context context, PersistentSearchView searchView, String hint) {
        this.activity = activity;
        this.context = context;
        this.searchView = searchView;
        this.hint = hint;
    }

    public void onSearchClosed() {
        searchView.setQueryText(Strings.nullToEmpty(activity.viewModel.query), true);
        searchView.setSearchEditTextHintOnFilter(hint);
    }

    /** Type 5 is a user (id, agit id), type 6 a board (id, name); other types do nothing. */
    public void onSuggestionSelected(int type, String label, long id, String name) {
        if (type == 5) {
            activity.viewModel.searchWithUser(6, activity.viewModel.query, id, name, searchView.isFilterActive());
            activity.selectTab(0);
        } else if (type == 6) {
            context.startActivity(BoardActivity.newIntentWithoutUri(context, new Group(id, name), true));
        }
    }
}
