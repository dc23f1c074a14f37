/*
 * Plain view binding for R.layout.user_list_activity, with a CoordinatorLayout root holding tabs,
 * an app bar, a toolbar and a ViewPager2. inflate builds the view tree and then bind looks up each
 * required child by id. bind returns an object holding all four views, or throws at the first one
 * it cannot find. Unlike the data bindings, there is no dirty state or view model here; the object
 * only holds view references.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalroro.kakaowork.R;

public final class UserListActivityBinding implements ViewBinding {
  /**
   * The root is kept private and reached through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout allUsersTabs;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar appToolbar;

  @NonNull
  public final ViewPager2 pager;

  private UserListActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TabLayout allUsersTabs, @NonNull AppBarLayout appBar, @NonNull Toolbar appToolbar,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.allUsersTabs = allUsersTabs;
    this.appBar = appBar;
    this.appToolbar = appToolbar;
    this.pager = pager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's XML layout params be applied, while false defers
    // attaching to the step below.
    View root = inflater.inflate(R.layout.user_list_activity, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListActivityBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id naming the view that is missing.
    int id;
    missingId: {
      id = R.id.all_users_tabs;
      // findChildViewById searches below rootView, not rootView itself.
      TabLayout allUsersTabs = ViewBindings.findChildViewById(rootView, id);
      if (allUsersTabs == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.app_toolbar;
      Toolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws.
      return new UserListActivityBinding((CoordinatorLayout) rootView, allUsersTabs, appBar,
          appToolbar, pager);
    }
    // Example: tabs are found but the app bar is missing. id is then R.id.app_bar, and the message
    // ends with the resource name, whose form is package:id/app_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
