/*
 * Base type for a data binding of R.layout.walkthrough_activity. It exposes a close button, an
 * indicator layout and a ViewPager and declares no bindable variables. inflate and bind pass the
 * work to the data-binding runtime with its default component, which returns the concrete binding
 * for this layout.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.jalroro.kakaowork.R;

public abstract class WalkthroughActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Views arrive as close button, indicator layout, then view pager. A subclass must keep this
   * order.
   */
  protected WalkthroughActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, LinearLayout indicatorLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.indicatorLayout = indicatorLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static WalkthroughActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, XML layout params on the root are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalkthroughActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<WalkthroughActivityBinding>inflateInternal(inflater,
        R.layout.walkthrough_activity, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static WalkthroughActivityBinding bind(@NonNull View view) {
    // The view must come from walkthrough_activity. The runtime's binding is cast to this type.
    return (WalkthroughActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.walkthrough_activity);
  }
}
