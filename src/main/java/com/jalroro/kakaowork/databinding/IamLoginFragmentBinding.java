/*
 * Gives typed access to the iam_login_fragment layout: a LinearLayout root, a LogoToolBar and a
 * webview container bound in turn by NeroBrowserFragmentBinding. bind finds the toolbar, then the
 * container, and wraps the container in that nested binding. An absent toolbar or container makes
 * bind throw a NullPointerException naming its id.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.LogoToolBar;

public final class IamLoginFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LogoToolBar toolbar;

  /**
   * A nested binding whose root is the webview_container view found in bind, not a plain view.
   */
  @NonNull
  public final NeroBrowserFragmentBinding webviewContainer;

  public IamLoginFragmentBinding(@NonNull LinearLayout rootView, @NonNull LogoToolBar toolbar,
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
  public static IamLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IamLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.iam_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IamLoginFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      LogoToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webview_container;
      // Fetched as a plain View because only NeroBrowserFragmentBinding.bind needs it; nothing
      // here catches what that call throws, so its failures pass straight out of this method.
      View webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }
      NeroBrowserFragmentBinding binding_webviewContainer = NeroBrowserFragmentBinding.bind(webviewContainer);

      // The root is cast to LinearLayout only here, after both lookups succeed.
      return new IamLoginFragmentBinding((LinearLayout) rootView, toolbar,
          binding_webviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
