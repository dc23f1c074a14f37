/*
 * Declares the data-binding view fields for the simple action bottom sheet: its root LinearLayout
 * and a title TextView. The class is abstract; inflate and bind go through DataBindingUtil's
 * default component, which supplies a concrete subclass filled from
 * profile_simple_action_bottom_sheet.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

public abstract class ProfileSimpleActionBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvTitle;

  public ProfileSimpleActionBottomSheetBinding(Object _bindingComponent, View _root,
      LinearLayout root, TextView tvTitle) {
    // 0 observable local fields, so ViewDataBinding tracks nothing for this sheet.
    super(_bindingComponent, _root, 0);
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ProfileSimpleActionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout, attaches it to root only when attachToRoot is true, and returns the
    // binding built by the default component.
    return ViewDataBinding.<ProfileSimpleActionBottomSheetBinding>inflateInternal(inflater,
        R.layout.profile_simple_action_bottom_sheet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileSimpleActionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no root and no attach.
    return ViewDataBinding.<ProfileSimpleActionBottomSheetBinding>inflateInternal(inflater,
        R.layout.profile_simple_action_bottom_sheet, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileSimpleActionBottomSheetBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the layout id selects the binding class, and
    // the result is cast to this type.
    return (ProfileSimpleActionBottomSheetBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.profile_simple_action_bottom_sheet);
  }
}
