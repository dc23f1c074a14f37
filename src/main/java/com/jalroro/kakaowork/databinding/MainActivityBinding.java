package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalroro.kakaowork.widget.LogoToolBar;

/**
 * Views of the main screen: the toolbar, the pager and the bottom navigation.
 */
public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * This is a nested binding for an included layout, not a view. Its views are reached through it.
   */
  @NonNull
  public final NetworkErrorViewBinding layoutNetworkError;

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
    // Returns the outermost ConstraintLayout, not the appBar or the pager.
    return rootView;
  }

}
