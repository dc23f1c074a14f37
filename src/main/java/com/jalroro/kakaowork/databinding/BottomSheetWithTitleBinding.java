/*
 * Binds bottom_sheet_with_title: a LinearLayout root holding a divider view, a RecyclerView and a
 * title text view. bind checks divider, rv, topbar_layout and tv_title in order and throws, naming
 * the id, on the first one that is absent.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class BottomSheetWithTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A plain View: only its presence is required, not any widget type.
   */
  @NonNull
  public final View divider;

  /**
   * Same object as rootView; both are set from the view given to bind.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTitle;

  public BottomSheetWithTitleBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout root, @NonNull RecyclerView rv, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.root = root;
    this.rv = rv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; any parent only informs layout params, and attaching through the addView
    // below needs a non-null parent.
    View view = inflater.inflate(R.layout.bottom_sheet_with_title, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static BottomSheetWithTitleBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      // Taken by casting instead of by lookup, since findChildViewById searches only below the
      // root; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout root = (LinearLayout) view;

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.topbar_layout;
      LinearLayout topbarLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (topbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and root both receive the same view, cast twice.
      return new BottomSheetWithTitleBinding((LinearLayout) view, divider, root, rv, tvTitle);
    }
    // Example: with tv_title absent, id is R.id.tv_title and the message ends with
    // package:id/tv_title.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
