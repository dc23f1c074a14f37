/*
 * Binds the iam_sign_up_fragment layout: a LinearLayout root, an AppCompat Toolbar and a webview
 * container whose children are bound through NeroBrowserFragmentBinding. bind resolves toolbar and
 * then webview_container, builds the nested binding from the container and returns both. When
 * either id has no view, bind throws a NullPointerException with that id's resource name.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class IamSignUpFragmentBinding implements ViewBinding {
  /**
   * Private; only getRoot() exposes the root LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NeroBrowserFragmentBinding webviewContainer;

  public IamSignUpFragmentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull NeroBrowserFragmentBinding webviewContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IamSignUpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IamSignUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.iam_sign_up_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IamSignUpFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webview_container;
      // Only the container's root is fetched here; NeroBrowserFragmentBinding.bind receives it,
      // and an exception from that call is not caught, so it leaves this method as is.
      View webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }
      NeroBrowserFragmentBinding binding_webviewContainer = NeroBrowserFragmentBinding.bind(webviewContainer);

      return new IamSignUpFragmentBinding((LinearLayout) rootView, toolbar,
          binding_webviewContainer);
    }
    // Reached only after a break, so id is toolbar or webview_container, whichever was absent
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
