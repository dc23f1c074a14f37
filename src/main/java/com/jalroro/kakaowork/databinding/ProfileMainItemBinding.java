/*
 * Abstract data binding for the profile_main_item layout, exposing two LinearLayouts, four Buttons
 * and four separator views as final fields, and holding a ProfileMainViewModel. The subclass takes
 * all ten views from the array the library maps and passes them to the constructor, which only
 * stores them. inflate creates the binding with the default component, and bind wraps an already
 * inflated view of that layout.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.user.profile.viewmodel.ProfileMainViewModel;

public abstract class ProfileMainItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final Button btnMyWorkboardBookmark;

  @NonNull
  public final Button btnMyWorkboardPost;

  @NonNull
  public final Button btnMyWorkboardTask;

  @NonNull
  public final Button btnWorkboardUserPost;

  @NonNull
  public final LinearLayout section;

  /**
   * Separators are typed as plain View, so any view class in the layout fits these fields.
   */
  @NonNull
  public final View separatorMyWorkboardBookmark;

  @NonNull
  public final View separatorMyWorkboardPost;

  @NonNull
  public final View separatorMyWorkboardTask;

  @NonNull
  public final View separatorWorkboardUserPost;

  @Bindable
  protected ProfileMainViewModel mViewModel;

  /**
   * Parameters run in alphabetical field order, not in the slot order of the subclass's mapped
   * array, so the subclass passes its slots out of sequence.
   */
  protected ProfileMainItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionLayout, Button btnMyWorkboardBookmark, Button btnMyWorkboardPost,
      Button btnMyWorkboardTask, Button btnWorkboardUserPost, LinearLayout section,
      View separatorMyWorkboardBookmark, View separatorMyWorkboardPost,
      View separatorMyWorkboardTask, View separatorWorkboardUserPost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionLayout = actionLayout;
    this.btnMyWorkboardBookmark = btnMyWorkboardBookmark;
    this.btnMyWorkboardPost = btnMyWorkboardPost;
    this.btnMyWorkboardTask = btnMyWorkboardTask;
    this.btnWorkboardUserPost = btnWorkboardUserPost;
    this.section = section;
    this.separatorMyWorkboardBookmark = separatorMyWorkboardBookmark;
    this.separatorMyWorkboardPost = separatorMyWorkboardPost;
    this.separatorMyWorkboardTask = separatorMyWorkboardTask;
    this.separatorWorkboardUserPost = separatorWorkboardUserPost;
  }

  /**
   * Implemented by the subclass, which only stores the model.
   */
  public abstract void setViewModel(@Nullable ProfileMainViewModel viewModel);

  @Nullable
  public ProfileMainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ProfileMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates profile_main_item and returns the binding the library creates for
    // it with the default component.
    return ViewDataBinding.<ProfileMainItemBinding>inflateInternal(inflater,
        R.layout.profile_main_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static ProfileMainItemBinding bind(@NonNull View view) {
    // The layout id passed lets the library choose the binding class for the view.
    return (ProfileMainItemBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.profile_main_item);
  }
}
