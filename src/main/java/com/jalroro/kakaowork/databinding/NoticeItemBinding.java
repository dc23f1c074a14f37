/*
 * Abstract data binding for the notice_item layout, exposing two TextViews, a ProgressBar and an
 * ImageButton. It holds a UserItemViewModel under the name userViewModel rather than viewModel.
 * The subclass passes the four views from its mapped array to the constructor; inflate creates the
 * binding through the library with the default component, and bind wraps a view of that layout.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.user.base.viewmodel.UserItemViewModel;

public abstract class NoticeItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView noticeText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton removeButton;

  @NonNull
  public final TextView timeText;

  @Bindable
  protected UserItemViewModel mUserViewModel;

  /**
   * Parameters follow the field order, not the slot order, so the subclass reorders its array
   * slots to fit them.
   */
  protected NoticeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noticeText, ProgressBar progressBar, ImageButton removeButton, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noticeText = noticeText;
    this.progressBar = progressBar;
    this.removeButton = removeButton;
    this.timeText = timeText;
  }

  /**
   * The variable is named userViewModel, so callers use setUserViewModel here where the other item
   * bindings use setViewModel.
   */
  public abstract void setUserViewModel(@Nullable UserItemViewModel userViewModel);

  @Nullable
  public UserItemViewModel getUserViewModel() {
    return mUserViewModel;
  }

  @NonNull
  public static NoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<NoticeItemBinding>inflateInternal(inflater,
        R.layout.notice_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static NoticeItemBinding bind(@NonNull View view) {
    return (NoticeItemBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.notice_item);
  }
}
