/*
 * View binding for search_result_header_item: a LinearLayout row holding two divider views and the
 * text and count labels. inflate builds the view tree and hands it to bind. bind finds the four
 * children in a fixed order and either builds the binding or throws a NullPointerException naming
 * the first missing id. Unlike the other view bindings here, the root field is private, so callers
 * reach it only through getRoot.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class SearchResultHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerOnSearch;

  @NonNull
  public final View dividerOnSuggest;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvText;

  public SearchResultHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerOnSearch, @NonNull View dividerOnSuggest, @NonNull TextView tvCount,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.dividerOnSearch = dividerOnSearch;
    this.dividerOnSuggest = dividerOnSuggest;
    this.tvCount = tvCount;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view passed to bind, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static SearchResultHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params.
    View root = inflater.inflate(R.layout.search_result_header_item, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so leaving the block early leaves the missing id in id; if
    // tv_count is absent, the message names tv_count.
    missingId: {
      id = R.id.divider_on_search;
      // The search covers rootView's descendants only.
      View dividerOnSearch = ViewBindings.findChildViewById(rootView, id);
      if (dividerOnSearch == null) {
        break missingId;
      }

      id = R.id.divider_on_suggest;
      View dividerOnSuggest = ViewBindings.findChildViewById(rootView, id);
      if (dividerOnSuggest == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw a ClassCastException.
      return new SearchResultHeaderItemBinding((LinearLayout) rootView, dividerOnSearch,
          dividerOnSuggest, tvCount, tvText);
    }
    // Converts the missing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
