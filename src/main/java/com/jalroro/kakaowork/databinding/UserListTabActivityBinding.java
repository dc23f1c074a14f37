package com.jalroro.kakaowork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab screen binding that exposes the toolbar, the unread tab strip and the pager.
 */
public abstract class UserListTabActivityBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TabLayout unreadTabs;
    @NonNull
    public final ViewPager viewpager;

    public UserListTabActivityBinding(Object _bindingComponent, View _root
        , Toolbar toolbar
        , TabLayout unreadTabs
        , ViewPager viewpager
    ) {
        // 0 observable fields, so the base class watches nothing.
        super(_root, 0, _bindingComponent);
        this.toolbar = toolbar;
        this.unreadTabs = unreadTabs;
        this.viewpager = viewpager;
    }
}
