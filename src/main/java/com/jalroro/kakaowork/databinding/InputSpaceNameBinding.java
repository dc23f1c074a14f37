/*
 * Gives typed access to the input_space_name_fragment layout: a text field, cancel and next
 * buttons, a toolbar, and one InputSpaceNameViewModel variable named font. Callers inflate the
 * layout or bind a view already inflated from it, both through the library's default component.
 * The concrete binding fills the four view fields in its constructor; the variable is handed in
 * later through setFont.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.start.signup.space.viewmodel.InputSpaceNameViewModel;

public abstract class InputSpaceNameBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText edit;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected InputSpaceNameViewModel mFont;

  protected InputSpaceNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, EditText edit, Button nextButton, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.edit = edit;
    this.nextButton = nextButton;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the concrete binding; getFont returns the last value set, or null before any
   * call.
   */
  public abstract void setFont(@Nullable InputSpaceNameViewModel font);

  @Nullable
  public InputSpaceNameViewModel getFont() {
    return mFont;
  }

  @NonNull
  public static InputSpaceNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputSpaceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout resource is input_space_name_fragment even though the class name omits the
    // suffix.
    return ViewDataBinding.<InputSpaceNameBinding>inflateInternal(inflater,
        R.layout.input_space_name_fragment, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static InputSpaceNameBinding bind(@NonNull View view) {
    // The cast holds because the library builds the binding registered for
    // input_space_name_fragment.
    return (InputSpaceNameBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.input_space_name_fragment);
  }
}
