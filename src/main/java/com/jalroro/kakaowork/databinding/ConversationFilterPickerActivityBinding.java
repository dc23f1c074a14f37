/*
 * Holds conversation_filter_picker_activity: a CoordinatorLayout root with an AppBarLayout, a
 * Toolbar, the app's SearchView, two RecyclerViews (rv_convo and rv_selected_item), a confirm text
 * view, and count and title text views. Callers inflate the layout or hand an existing root to
 * bind. bind requires all eight children in a fixed order and throws a NullPointerException naming
 * the first id it cannot find, so a built object never holds a null view.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.SearchView;

public final class ConversationFilterPickerActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final RecyclerView rvConvo;

  /**
   * A second list, separate from rvConvo; this class keeps no link between the contents of the two
   * lists.
   */
  @NonNull
  public final RecyclerView rvSelectedItem;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the field order, matching the order bind passes them in.
   */
  public ConversationFilterPickerActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView btnConfirm, @NonNull RecyclerView rvConvo,
      @NonNull RecyclerView rvSelectedItem, @NonNull SearchView searchView,
      @NonNull Toolbar toolbar, @NonNull TextView tvCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnConfirm = btnConfirm;
    this.rvConvo = rvConvo;
    this.rvSelectedItem = rvSelectedItem;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationFilterPickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationFilterPickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only informs layout params, and the addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.conversation_filter_picker_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationFilterPickerActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow alphabetical id order: app_bar, btn_confirm, rv_convo, rv_selected_item,
      // search_view, toolbar, tv_count, tv_title.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.rv_convo;
      RecyclerView rvConvo = ViewBindings.findChildViewById(rootView, id);
      if (rvConvo == null) {
        break missingId;
      }

      id = R.id.rv_selected_item;
      RecyclerView rvSelectedItem = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedItem == null) {
        break missingId;
      }

      id = R.id.search_view;
      // findChildViewById is generic, so a view under search_view that is not the app's SearchView
      // throws ClassCastException on assignment.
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
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // Checked last, so with both tv_count and tv_title missing, only tv_count is named.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ConversationFilterPickerActivityBinding((CoordinatorLayout) rootView, appBar,
          btnConfirm, rvConvo, rvSelectedItem, searchView, toolbar, tvCount, tvTitle);
    }
    // Reached only through a break; e.g. with rv_selected_item absent, id holds
    // R.id.rv_selected_item and the message ends with package:id/rv_selected_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
