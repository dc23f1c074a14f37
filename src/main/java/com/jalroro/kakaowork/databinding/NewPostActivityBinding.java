/*
 * View binding for the new_post_activity screen: a LinearLayout root holding a ComposeView, a
 * custom BoardEditText editor, an included network error layout and a toolbar. bind resolves them
 * in that order, wraps the include in a NetworkErrorViewBinding, and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditText;

public final class NewPostActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Host view for Compose content inside this view-based layout.
   */
  @NonNull
  public final ComposeView compose;

  @NonNull
  public final BoardEditText editor;

  /**
   * Binding of the included layout, built by NetworkErrorViewBinding.bind on the
   * layout_network_error view.
   */
  @NonNull
  public final NetworkErrorViewBinding layoutNetworkError;

  @NonNull
  public final Toolbar toolbar;

  public NewPostActivityBinding(@NonNull LinearLayout rootView, @NonNull ComposeView compose,
      @NonNull BoardEditText editor, @NonNull NetworkErrorViewBinding layoutNetworkError,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.compose = compose;
    this.editor = editor;
    this.layoutNetworkError = layoutNetworkError;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPostActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPostActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; a true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.new_post_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPostActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.compose;
      ComposeView compose = ViewBindings.findChildViewById(rootView, id);
      if (compose == null) {
        break missingId;
      }

      id = R.id.editor;
      BoardEditText editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.layout_network_error;
      // Finding only the include's root here still leaves its children to be checked by the nested
      // bind.
      View layoutNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetworkError == null) {
        break missingId;
      }
      // A missing child inside the include is reported with the child's own id, for example
      // view_network_off, and not with layout_network_error.
      NetworkErrorViewBinding binding_layoutNetworkError = NetworkErrorViewBinding.bind(layoutNetworkError);

      // The toolbar is checked after the include, so a broken include is reported first.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new NewPostActivityBinding((LinearLayout) rootView, compose, editor,
          binding_layoutNetworkError, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
