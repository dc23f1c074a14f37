/*
 * Holds the checkbox, square image and label of one convo_bg_color_item row, found once by bind so
 * code holding the row can reach them without repeated searches. inflate creates the row and
 * delegates to bind. bind checks cb_bg_color, iv_bg_color and tv_bg_color in that order and stops
 * at the first one absent, reporting its name in a NullPointerException.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.imageView.SquareImageView;

public final class ConvoBgColorItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbBgColor;

  @NonNull
  public final SquareImageView ivBgColor;

  @NonNull
  public final AppCompatTextView tvBgColor;

  public ConvoBgColorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbBgColor, @NonNull SquareImageView ivBgColor,
      @NonNull AppCompatTextView tvBgColor) {
    this.rootView = rootView;
    this.cbBgColor = cbBgColor;
    this.ivBgColor = ivBgColor;
    this.tvBgColor = tvBgColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConvoBgColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvoBgColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For RecyclerView rows, attachToParent should be false because RecyclerView adds item views
    // itself. Passing true adds the view to parent at once.
    View root = inflater.inflate(R.layout.convo_bg_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvoBgColorItemBinding bind(@NonNull View rootView) {
    int id;
    // If any view is missing, control leaves this block with id naming that view. The method
    // returns only when all three are found.
    missingId: {
      id = R.id.cb_bg_color;
      AppCompatCheckBox cbBgColor = ViewBindings.findChildViewById(rootView, id);
      if (cbBgColor == null) {
        break missingId;
      }

      id = R.id.iv_bg_color;
      SquareImageView ivBgColor = ViewBindings.findChildViewById(rootView, id);
      if (ivBgColor == null) {
        break missingId;
      }

      id = R.id.tv_bg_color;
      AppCompatTextView tvBgColor = ViewBindings.findChildViewById(rootView, id);
      if (tvBgColor == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type makes this cast throw
      // ClassCastException.
      return new ConvoBgColorItemBinding((ConstraintLayout) rootView, cbBgColor, ivBgColor,
          tvBgColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
