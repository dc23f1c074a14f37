package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class BottomSheetWithTitleBinding implements ViewBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTitle;

  public BottomSheetWithTitleBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout root, @NonNull RecyclerView rv, @NonNull TextView tvTitle) {
    this.divider = divider;
    this.root = root;
    this.rv = rv;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static BottomSheetWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are ignored, so the caller must supply
    // layout params when attaching the view.
    View view = inflater.inflate(R.layout.bottom_sheet_with_title, null, false);
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view for
    // the error message below.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(id, view);
      if (divider == null) {
        break missingId;
      }

      // root is the inflated top view itself, not a child. The constructor receives this same
      // instance twice.
      LinearLayout root = (LinearLayout) view;

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(id, view);
      if (rv == null) {
        break missingId;
      }

      // topbar_layout is not kept in the binding, yet inflation still fails without it.
      id = R.id.topbar_layout;
      LinearLayout topbarLayout = (LinearLayout) ViewBindings.findChildViewById(id, view);
      if (topbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(id, view);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomSheetWithTitleBinding((LinearLayout) view, divider, root, rv, tvTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
