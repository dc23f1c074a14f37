package com.kakao.widget.searchview;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The search view's listener on a screen that is no search result (a board, the main content): a post or board
 * suggestion opens that post or board from the screen. Both are held weakly, so the handler keeps neither alive.
 */
public class SearchViewHandler implements PersistentSearchView.SearchViewListener {
    public WeakReference<Activity> activityRef;
    public WeakReference<PersistentSearchView> searchViewRef;
}
