/*
 * Wraps the main screen, whose ConstraintLayout root holds an app bar, an included network-error
 * view, a LogoToolBar, bottom navigation and a ViewPager2. The two inflate overloads inflate
 * without attaching, optionally add the view to a parent, and pass it to bind. bind finds each
 * child by id in a fixed order. The included network-error view gets wrapped in its own
 * NetworkErrorViewBinding, and the first id not found ends the search with a NullPointerException.
 * The result gives callers typed access to these views.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.LogoToolBar;

/**
 * Every field is set exactly once in the constructor and cannot be reassigned.
 */
public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Is a nested binding rather than a view, so its children are reached through that binding's own
   * fields.
   */
  @NonNull
  public final NetworkErrorViewBinding layoutNetworkError;

  /**
   * Typed as the app's own LogoToolBar, so a view with the toolbar id of any other class fails the
   * assignment in bind.
   */
  @NonNull
  public final LogoToolBar toolbar;

  @NonNull
  public final BottomNavigationView viewBottomNavigation;

  @NonNull
  public final ViewPager2 viewPager;

  public MainActivityBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull NetworkErrorViewBinding layoutNetworkError, @NonNull LogoToolBar toolbar,
      @NonNull BottomNavigationView viewBottomNavigation, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.layoutNetworkError = layoutNetworkError;
    this.toolbar = toolbar;
    this.viewBottomNavigation = viewBottomNavigation;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, which leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps inflate returning the layout root; attachment, if any, happens on
    // the next lines.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup for the error message.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The included layout is first looked up as a plain View by its include id.
      id = R.id.layout_network_error;
      View layoutNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetworkError == null) {
        break missingId;
      }
      // The included view is wrapped immediately, before the remaining lookups, so the nested
      // binding is ready when the outer one is built.
      NetworkErrorViewBinding binding_layoutNetworkError = NetworkErrorViewBinding.bind(layoutNetworkError);

      id = R.id.toolbar;
      LogoToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_bottom_navigation;
      BottomNavigationView viewBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomNavigation == null) {
        break missingId;
      }

      // The pager is looked up last, so when several ids are absent the error names the earliest
      // one in this order.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException
      // here.
      return new MainActivityBinding((ConstraintLayout) rootView, appBar,
          binding_layoutNetworkError, toolbar, viewBottomNavigation, viewPager);
    }
    // Converts the failing id to its resource name, for example the name of view_pager when only
    // the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
