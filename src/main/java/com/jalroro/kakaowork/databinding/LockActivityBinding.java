/*
 * Declares the data-binding class for the lock_activity layout: it extends ViewDataBinding and
 * holds a cancel button, a delete button, an inputs container, a GridLayout of digits and two text
 * views. The static inflate and bind methods obtain instances through ViewDataBinding, passing
 * DataBindingUtil's default component. The constructor only stores the views it is given and
 * performs no lookups or null checks.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

/**
 * Abstract, so instances come only from the static factories below or from a subclass.
 */
public abstract class LockActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final LinearLayout inputs;

  @NonNull
  public final GridLayout layoutDigits;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  public LockActivityBinding(Object _bindingComponent, View _root,
      AppCompatButton btnCancel, ImageButton btnDelete, LinearLayout inputs, GridLayout layoutDigits,
      TextView tvSubtitle, TextView tvTitle) {
    // no observable local fields
    super(_bindingComponent, _root, 0);
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.inputs = inputs;
    this.layoutDigits = layoutDigits;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LockActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot goes straight to the library's inflation, unlike the ViewBinding classes that
    // inflate detached and call addView.
    return ViewDataBinding.<LockActivityBinding>inflateInternal(inflater,
        R.layout.lock_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LockActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LockActivityBinding>inflateInternal(inflater,
        R.layout.lock_activity, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LockActivityBinding bind(@NonNull View view) {
    // The cast assumes view was inflated from lock_activity.
    return (LockActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.lock_activity);
  }
}
