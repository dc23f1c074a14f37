/*
 * Binds the convo_kick_picker_activity layout, a coordinator-rooted picker screen. It has an app
 * bar, a toolbar, a search field, a list, a count label, a confirm control and a select-all
 * control. inflate builds the tree and calls bind, which looks up the seven required children
 * under the root in a fixed order and stops at the first one not found. Otherwise bind returns a
 * holder whose final fields point at those views.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.SearchView;

public final class ConvoKickPickerActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * btnConfirm is a text view rather than a Button; the binding only exposes it and sets no
   * listener.
   */
  @NonNull
  public final AppCompatTextView btnConfirm;

  @NonNull
  public final TextView btnSelectAll;

  @NonNull
  public final RecyclerView rv;

  /**
   * SearchView is the app's own widget from com.jalroro.kakaowork.widget, not the platform or
   * AndroidX search view.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvCount;

  /**
   * Stores the views as passed; bind is the path that ensures each one was actually found under
   * rootView.
   */
  public ConvoKickPickerActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatTextView btnConfirm,
      @NonNull TextView btnSelectAll, @NonNull RecyclerView rv, @NonNull SearchView searchView,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvCount) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnConfirm = btnConfirm;
    this.btnSelectAll = btnSelectAll;
    this.rv = rv;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConvoKickPickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvoKickPickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached. When attachToParent is true it is added to parent
    // afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.convo_kick_picker_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvoKickPickerActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is app_bar, btn_confirm, btn_select_all, rv, search_view, toolbar, tv_count. A
    // tree lacking both rv and toolbar is reported as missing rv.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_select_all;
      TextView btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      return new ConvoKickPickerActivityBinding((CoordinatorLayout) rootView, appBar, btnConfirm,
          btnSelectAll, rv, searchView, toolbar, tvCount);
    }
    // Builds the message from the resource name of whichever ID was being searched when the block
    // was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
