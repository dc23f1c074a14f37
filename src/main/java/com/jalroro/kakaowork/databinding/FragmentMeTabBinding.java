/*
 * Binds the fragment_me_tab layout: a FrameLayout root with a TextView btnRefresh, a LinearLayout
 * error container, a ProgressBar and a NeroWebView. Three inflate overloads funnel into one that
 * inflates detached, attaches on request and calls bind. bind requires five children, tv_error_msg
 * included, but stores only four. It throws a NullPointerException naming the first id it fails to
 * find.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.web.NeroWebView;

public final class FragmentMeTabBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final NeroWebView webview;

  public FragmentMeTabBinding(@NonNull FrameLayout rootView, @NonNull TextView btnRefresh,
      @NonNull LinearLayout errorContainer, @NonNull ProgressBar progress,
      @NonNull NeroWebView webview) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.errorContainer = errorContainer;
    this.progress = progress;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent is used for layout params only; the root is not attached to it.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static FragmentMeTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout root for bind; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_me_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeTabBinding bind(@NonNull View root) {
    int id;
    // Lookups run in alphabetical order of id. If only webview is missing, all four earlier checks
    // pass and the message names webview.
    missingId: {
      id = R.id.btn_refresh;
      TextView btnRefresh = ViewBindings.findChildViewById(root, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.error_container;
      LinearLayout errorContainer = ViewBindings.findChildViewById(root, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(root, id);
      if (progress == null) {
        break missingId;
      }

      // Required in the layout, though not kept in the binding.
      id = R.id.tv_error_msg;
      // The reference serves only the null check and is dropped when bind returns, so callers that
      // need this view must look it up through the root.
      TextView tvErrorMsg = ViewBindings.findChildViewById(root, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.webview;
      NeroWebView webview = ViewBindings.findChildViewById(root, id);
      if (webview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentMeTabBinding((FrameLayout) root, btnRefresh, errorContainer, progress,
          webview);
    }
    // getResourceName gives the readable name of the missing id for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
