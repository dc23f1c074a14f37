package com.jalroro.kakaowork.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for a bottom sheet that exposes only its root layout and title. It observes zero
 * local fields.
 */
public abstract class ProfileSimpleActionBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvTitle;

  public ProfileSimpleActionBottomSheetBinding(Object _bindingComponent, View _root,
      LinearLayout root, TextView tvTitle) {
    super(_bindingComponent, _root, 0);
    this.root = root;
    this.tvTitle = tvTitle;
  }
}
