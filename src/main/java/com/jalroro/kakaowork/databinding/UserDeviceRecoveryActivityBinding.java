package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the tab strip, toolbar and pager of the device recovery screen.
 */
public final class UserDeviceRecoveryActivityBinding implements ViewBinding {
    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager viewpager;

    public UserDeviceRecoveryActivityBinding(@NonNull CoordinatorLayout rootView,
            @NonNull TabLayout tabs, @NonNull Toolbar toolbar, @NonNull ViewPager viewpager) {
      this.tabs = tabs;
      this.toolbar = toolbar;
      this.viewpager = viewpager;
    }

}
