/*
 * Abstract data-binding base for search_result_pager, exposing a Material TabLayout and a
 * ViewPager2. The static inflate and bind methods go through the data binding library with the
 * default component, and the library returns the generated binding that fills both fields. Pairing
 * the tabs with the pager is left to the code that uses this binding.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jalroro.kakaowork.R;

public abstract class SearchResultPagerBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  public SearchResultPagerBinding(Object _bindingComponent, View _root,
      TabLayout tabs, ViewPager2 viewPager) {
    // Zero observed local fields for this layout.
    super(_bindingComponent, _root, 0);
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @NonNull
  public static SearchResultPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root.
    return ViewDataBinding.<SearchResultPagerBinding>inflateInternal(inflater,
        R.layout.search_result_pager, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchResultPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is returned detached.
    return ViewDataBinding.<SearchResultPagerBinding>inflateInternal(inflater,
        R.layout.search_result_pager, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchResultPagerBinding bind(@NonNull View view) {
    // The cast holds only when view was inflated from search_result_pager.
    return (SearchResultPagerBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.search_result_pager);
  }
}
