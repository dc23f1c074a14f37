/*
 * Binds the convo_info_activity layout, a coordinator root holding a list and a toolbar. bind
 * searches rv_convo_info and then toolbar. Only when both exist does it wrap them with the root in
 * a holder; otherwise it throws, naming the absent ID.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class ConvoInfoActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView rvConvoInfo;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor takes toolbar first and the root second, unlike the field order, so direct
   * callers must follow this parameter order.
   */
  public ConvoInfoActivityBinding(@NonNull Toolbar toolbar, @NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView rvConvoInfo) {
    this.rootView = rootView;
    this.rvConvoInfo = rvConvoInfo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConvoInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvoInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching leaves attachment to the code below. With attachToParent true
    // and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.convo_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvoInfoActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_convo_info;
      RecyclerView rvConvoInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvConvoInfo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments follow the constructor's toolbar-first order. The root cast throws
      // ClassCastException if rootView is not a CoordinatorLayout.
      return new ConvoInfoActivityBinding(toolbar, (CoordinatorLayout) rootView, rvConvoInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
