package com.jalroro.kakaowork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Data-binding base that holds the result tabs and their ViewPager2. Connecting the two is left to
 * the caller.
 */
public abstract class SearchResultPagerBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  public SearchResultPagerBinding(Object _bindingComponent, View _root,
      TabLayout tabs, ViewPager2 viewPager) {
    super(_root, 0, _bindingComponent);
    this.tabs = tabs;
    this.viewPager = viewPager;
  }
}
