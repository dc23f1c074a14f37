package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the toolbar, the tab strip and the pager. This class does not connect the tabs to the
 * pager; callers must do that.
 */
public final class ConvoContentsActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar appToolbar;

  @NonNull
  public final TabLayout tlConvoContentsTabs;

  @NonNull
  public final ViewPager vpConvoContentsPager;

  /**
   * The references are stored as given, with no null or hierarchy check.
   */
  public ConvoContentsActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar appToolbar, @NonNull TabLayout tlConvoContentsTabs,
      @NonNull ViewPager vpConvoContentsPager) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.tlConvoContentsTabs = tlConvoContentsTabs;
    this.vpConvoContentsPager = vpConvoContentsPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
