/*
 * View binding for search_result_fragment: a ConstraintLayout root holding an empty-state
 * LinearLayout with an image and a RecyclerView for results. inflate builds the view tree and
 * passes it to bind. bind resolves the three children in order and either builds the binding or
 * throws a NullPointerException naming the first missing id.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class SearchResultFragmentBinding implements ViewBinding {
  /**
   * Holds the bound view itself, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final RecyclerView rvResult;

  public SearchResultFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyContainer, @NonNull ImageView imgEmpty,
      @NonNull RecyclerView rvResult) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.imgEmpty = imgEmpty;
    this.rvResult = rvResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the parent only supplies layout params.
    View root = inflater.inflate(R.layout.search_result_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes addView throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so a break leaves id naming the view that was not
    // found; if rv_result is missing, the message names rv_result.
    missingId: {
      id = R.id.empty_container;
      // findChildViewById looks only below rootView.
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.img_empty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.rv_result;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new SearchResultFragmentBinding((ConstraintLayout) rootView, emptyContainer, imgEmpty,
          rvResult);
    }
    // The numeric id is turned into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
