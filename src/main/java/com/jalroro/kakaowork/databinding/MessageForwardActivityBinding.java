/*
 * Declares the typed view fields of the message forward screen on top of the data binding base
 * class, along with a view model reference. The constructor passes the binding component and root
 * up with zero observed fields and stores six child views. The static methods inflate or bind the
 * message_forward_activity layout through the library's default component, which creates the
 * concrete binding for that layout. Callers then hand it a view model through setViewModel.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardViewModel;
import com.jalroro.kakaowork.widget.SearchView;

/**
 * Is abstract, so instances come from inflate or bind, which return a concrete subclass chosen by
 * the library.
 */
public abstract class MessageForwardActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatTextView btnConfirm;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Uses the classic ViewPager from androidx.viewpager.
   */
  @NonNull
  public final ViewPager viewpager;

  /**
   * Public and not final; it holds whatever view model was last passed in and is null until one is
   * set.
   */
  public MessageForwardViewModel mViewModel;

  public MessageForwardActivityBinding(Object _bindingComponent, View _root,
      AppBarLayout appBar, AppCompatTextView btnConfirm, SearchView searchView, TabLayout tabs,
      Toolbar toolbar, ViewPager viewpager) {
    // Zero local fields means the base class observes no fields for this binding.
    super(_bindingComponent, _root, 0);
    this.appBar = appBar;
    this.btnConfirm = btnConfirm;
    this.searchView = searchView;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  /**
   * Accepts null, which clears the view model reference.
   */
  public abstract void setViewModel(@Nullable MessageForwardViewModel viewModel);

  @NonNull
  public static MessageForwardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so any custom component is the one set globally in
    // DataBindingUtil.
    return ViewDataBinding.<MessageForwardActivityBinding>inflateInternal(inflater,
        R.layout.message_forward_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageForwardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return ViewDataBinding.<MessageForwardActivityBinding>inflateInternal(inflater,
        R.layout.message_forward_activity, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageForwardActivityBinding bind(@NonNull View view) {
    // The cast succeeds only when the view was inflated from message_forward_activity, which is
    // why the layout id is passed.
    return (MessageForwardActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.message_forward_activity);
  }
}
