package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class ActivityReactedUserListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout reactionTabs;

  @NonNull
  public final Toolbar toolbar;

  /**
   * As in the profile edit binding, toolbar is the first parameter. This class does not link pager
   * and reactionTabs to each other.
   */
  public ActivityReactedUserListBinding(@NonNull Toolbar toolbar,
      @NonNull CoordinatorLayout rootView, @NonNull ViewPager2 pager,
      @NonNull TabLayout reactionTabs) {
    this.rootView = rootView;
    this.pager = pager;
    this.reactionTabs = reactionTabs;
    this.toolbar = toolbar;
  }
}
