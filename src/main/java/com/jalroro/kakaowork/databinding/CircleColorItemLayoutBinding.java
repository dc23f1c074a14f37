/*
 * Binds circle_color_item_layout: a LinearLayout root with one ColorSetItemView child. inflate
 * builds the tree and calls bind. bind finds the child by color_set_item_view and throws a
 * NullPointerException naming that id if it is absent.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.mediapicker.widget.ColorSetItemView;

public final class CircleColorItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ColorSetItemView colorSetItemView;

  public CircleColorItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ColorSetItemView colorSetItemView) {
    this.rootView = rootView;
    this.colorSetItemView = colorSetItemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleColorItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleColorItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; the parent, if any, only informs layout params, and the
    // addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.circle_color_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleColorItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color_set_item_view;
      // Searched among descendants only, so the root itself cannot satisfy this id.
      ColorSetItemView colorSetItemView = ViewBindings.findChildViewById(rootView, id);
      if (colorSetItemView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new CircleColorItemLayoutBinding((LinearLayout) rootView, colorSetItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
