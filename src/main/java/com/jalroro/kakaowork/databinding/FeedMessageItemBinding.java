/*
 * Binds the feed_message_item layout: a ConstraintLayout root with a DottedBorderView and a
 * TextView. inflate creates the tree and passes its root to bind. bind looks up
 * item_capture_selector, then tv_text, and either returns a binding or throws a
 * NullPointerException naming the first id not found.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.DottedBorderView;

public final class FeedMessageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DottedBorderView itemCaptureSelector;

  @NonNull
  public final TextView tvText;

  /**
   * Parameter order differs from field order: tvText comes first, then the root, then the
   * DottedBorderView. The three types differ, so the arguments cannot be mixed up silently.
   */
  public FeedMessageItemBinding(@NonNull TextView tvText, @NonNull ConstraintLayout rootView,
      @NonNull DottedBorderView itemCaptureSelector) {
    this.rootView = rootView;
    this.itemCaptureSelector = itemCaptureSelector;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the inflater return the layout root for bind; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.feed_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedMessageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both children are missing, item_capture_selector is reported, since it is checked
      // first.
      id = R.id.item_capture_selector;
      DottedBorderView itemCaptureSelector = ViewBindings.findChildViewById(rootView, id);
      if (itemCaptureSelector == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FeedMessageItemBinding(tvText, (ConstraintLayout) rootView, itemCaptureSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
