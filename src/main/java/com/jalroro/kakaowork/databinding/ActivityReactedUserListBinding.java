/*
 * Binds the activity_reacted_user_list layout: a CoordinatorLayout root holding a ViewPager2, a
 * TabLayout and a Toolbar. inflate builds the tree and calls bind. bind looks up pager,
 * reaction_tabs and toolbar in that order and stops at the first missing one with a
 * NullPointerException naming it. The tabs and the pager are only referenced here; nothing in this
 * class links them.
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

import com.google.android.material.tabs.TabLayout;
import com.jalroro.kakaowork.R;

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
   * Constructor order is toolbar, root, pager, tabs; bind's call matches it, so both must change
   * together.
   */
  public ActivityReactedUserListBinding(@NonNull Toolbar toolbar,
      @NonNull CoordinatorLayout rootView, @NonNull ViewPager2 pager,
      @NonNull TabLayout reactionTabs) {
    this.rootView = rootView;
    this.pager = pager;
    this.reactionTabs = reactionTabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReactedUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReactedUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only informs layout params, and attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_reacted_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReactedUserListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.reaction_tabs;
      TabLayout reactionTabs = ViewBindings.findChildViewById(rootView, id);
      if (reactionTabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views; the cast requires the layout
      // root to be a CoordinatorLayout.
      return new ActivityReactedUserListBinding(toolbar, (CoordinatorLayout) rootView, pager,
          reactionTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
