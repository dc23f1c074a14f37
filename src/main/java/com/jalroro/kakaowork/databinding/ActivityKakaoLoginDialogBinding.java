/*
 * Wraps the activity_kakao_login_dialog layout in an object holding its root and three child
 * views: a close button and two text views. Both inflate overloads end in bind. bind finds each
 * child by id and throws on the first one that is absent, so a built object never holds a null
 * view.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class ActivityKakaoLoginDialogBinding implements ViewBinding {
  /**
   * Same view the caller passed to bind; the cast there throws ClassCastException unless the
   * layout root is a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final TextView kakaoAccountLoginBtn;

  @NonNull
  public final TextView kakaoTalkLoginBtn;

  public ActivityKakaoLoginDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeBtn, @NonNull TextView kakaoAccountLoginBtn,
      @NonNull TextView kakaoTalkLoginBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.kakaoAccountLoginBtn = kakaoAccountLoginBtn;
    this.kakaoTalkLoginBtn = kakaoTalkLoginBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKakaoLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKakaoLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching is done next, and
    // passing true there needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_kakao_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKakaoLoginDialogBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the code after the labeled block can name the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.close_btn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.kakao_account_login_btn;
      TextView kakaoAccountLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (kakaoAccountLoginBtn == null) {
        break missingId;
      }

      id = R.id.kakao_talk_login_btn;
      TextView kakaoTalkLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (kakaoTalkLoginBtn == null) {
        break missingId;
      }

      return new ActivityKakaoLoginDialogBinding((ConstraintLayout) rootView, closeBtn,
          kakaoAccountLoginBtn, kakaoTalkLoginBtn);
    }
    // Example: with kakao_talk_login_btn absent, id still holds that id and getResourceName gives
    // a name of the form package:id/kakao_talk_login_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
