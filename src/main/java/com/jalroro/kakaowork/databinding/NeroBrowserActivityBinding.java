/*
 * View binding for the nero_browser_activity screen, rooted in a CoordinatorLayout. bind looks up
 * the app bar and toolbar directly, and it wraps the two included layouts, popup_gnb and
 * webview_container, in their own bindings by calling their bind methods. Lookups run in a fixed
 * order, and the first missing view stops binding with a NullPointerException that names it.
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

import com.google.android.material.appbar.AppBarLayout;
import com.jalroro.kakaowork.R;

public final class NeroBrowserActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout layoutAppbar;

  /**
   * Binding of the included popup layout, built by NeroBrowserGnbPopupBinding.bind on the
   * popup_gnb view.
   */
  @NonNull
  public final NeroBrowserGnbPopupBinding popupGnb;

  /**
   * Holds the same object as rootView, cast from the root that bind receives.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NeroBrowserFragmentBinding webviewContainer;

  public NeroBrowserActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout layoutAppbar, @NonNull NeroBrowserGnbPopupBinding popupGnb,
      @NonNull CoordinatorLayout root, @NonNull Toolbar toolbar,
      @NonNull NeroBrowserFragmentBinding webviewContainer) {
    this.rootView = rootView;
    this.layoutAppbar = layoutAppbar;
    this.popupGnb = popupGnb;
    this.root = root;
    this.toolbar = toolbar;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NeroBrowserActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NeroBrowserActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; a true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.nero_browser_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NeroBrowserActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_appbar;
      AppBarLayout layoutAppbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppbar == null) {
        break missingId;
      }

      id = R.id.popup_gnb;
      // Only the include's root view is found here; its children are checked by the nested bind on
      // the next step.
      View popupGnb = ViewBindings.findChildViewById(rootView, id);
      if (popupGnb == null) {
        break missingId;
      }
      // The nested bind throws with its own child's id, so a popup_gnb that lacks btn_more is
      // reported as btn_more and not as popup_gnb.
      NeroBrowserGnbPopupBinding binding_popupGnb = NeroBrowserGnbPopupBinding.bind(popupGnb);

      // The root must be a CoordinatorLayout, otherwise this cast throws ClassCastException.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webview_container;
      View webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }
      // This bind runs after the toolbar check, so a missing toolbar is reported before any
      // problem inside the included fragment layout.
      NeroBrowserFragmentBinding binding_webviewContainer = NeroBrowserFragmentBinding.bind(webviewContainer);

      return new NeroBrowserActivityBinding((CoordinatorLayout) rootView, layoutAppbar,
          binding_popupGnb, root, toolbar, binding_webviewContainer);
    }
    // id still holds the lookup that failed, so the message gives that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
