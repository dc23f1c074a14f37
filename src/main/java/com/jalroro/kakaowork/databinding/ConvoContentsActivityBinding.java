/*
 * Gives typed access to the toolbar, tab strip and pager of the convo_contents_activity layout, a
 * coordinator-rooted screen. Callers either inflate the layout here or pass an existing root to
 * bind. Either way, bind resolves app_toolbar, tl_convo_contents_tabs and vp_convo_contents_pager
 * before building the holder, so a returned instance has all three set.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalroro.kakaowork.R;

public final class ConvoContentsActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar appToolbar;

  @NonNull
  public final TabLayout tlConvoContentsTabs;

  @NonNull
  public final ViewPager vpConvoContentsPager;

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

  @NonNull
  public static ConvoContentsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvoContentsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to derive layout params at inflation time. Adding the
    // root to it happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.convo_contents_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvoContentsActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run toolbar, tabs, pager; if two are absent, the error names the first in that
    // order.
    missingId: {
      id = R.id.app_toolbar;
      Toolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.tl_convo_contents_tabs;
      TabLayout tlConvoContentsTabs = ViewBindings.findChildViewById(rootView, id);
      if (tlConvoContentsTabs == null) {
        break missingId;
      }

      id = R.id.vp_convo_contents_pager;
      ViewPager vpConvoContentsPager = ViewBindings.findChildViewById(rootView, id);
      if (vpConvoContentsPager == null) {
        break missingId;
      }

      return new ConvoContentsActivityBinding((CoordinatorLayout) rootView, appToolbar,
          tlConvoContentsTabs, vpConvoContentsPager);
    }
    // Reached only by a break out of missingId, so id here is one of the three looked-up IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
