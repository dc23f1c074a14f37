/*
 * Wraps an inflated LinearLayout root and holds typed references to its empty-state image and
 * text. Both inflate overloads end in bind, which looks up each child by id and fails at once,
 * naming the absent view, instead of returning a partial binding.
 */
package com.kakao.agit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

/** The view binding of workboard_empty_layout.xml, which the workboard's layouts include. */
public final class WorkboardEmptyLayoutBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, typed as the LinearLayout that bind cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  /**
   * Private, so instances come only from bind after both lookups have succeeded, and neither view
   * field can be null.
   */
  private WorkboardEmptyLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyImage, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkboardEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkboardEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs, instead of
    // parent; the add is then done by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.workboard_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkboardEmptyLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id naming the view that is missing.
    int id;
    missingId: {
      id = R.id.empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new WorkboardEmptyLayoutBinding((LinearLayout) rootView, emptyImage, emptyText);
    }
    // Reached only through a break: if empty_text is absent, id still holds R.id.empty_text, and
    // that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
