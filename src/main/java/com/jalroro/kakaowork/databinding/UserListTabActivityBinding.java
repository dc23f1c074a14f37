/*
 * Declares the data binding base for the user list tab screen, exposing its toolbar, an unread tab
 * strip and a view pager. The static methods inflate or bind the user_list_tab_activity layout
 * through ViewDataBinding with the default binding component, and a concrete subclass supplies the
 * views.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalroro.kakaowork.R;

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
        // Zero observable local fields, so no local field ids are reserved for watching model
        // objects.
        super(_bindingComponent, _root, 0);
        this.toolbar = toolbar;
        this.unreadTabs = unreadTabs;
        this.viewpager = viewpager;
    }

    @NonNull
    public static UserListTabActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed through; with false, root only provides layout params.
        return ViewDataBinding.<UserListTabActivityBinding>inflateInternal(inflater,
                R.layout.user_list_tab_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserListTabActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<UserListTabActivityBinding>inflateInternal(inflater,
                R.layout.user_list_tab_activity, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserListTabActivityBinding bind(@NonNull View view) {
        // Expects a view already inflated from user_list_tab_activity; the layout id selects the
        // binding DataBindingUtil creates.
        return (UserListTabActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.user_list_tab_activity);
    }
}
