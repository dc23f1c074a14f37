/*
 * Gives typed access to the kakao_auth_activity layout: a ConstraintLayout root with two TextViews
 * and an AppCompatButton. inflate builds the hierarchy and passes its root to bind. bind finds
 * btn_do_now_show, btn_kakao_login and btn_kakao_login_directly_input_account in that order and
 * throws a NullPointerException for the first absent one.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class KakaoAuthActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, like btnKakaoLoginDirectlyInputAccount; only btnKakaoLogin is an
   * AppCompatButton.
   */
  @NonNull
  public final TextView btnDoNowShow;

  @NonNull
  public final AppCompatButton btnKakaoLogin;

  @NonNull
  public final TextView btnKakaoLoginDirectlyInputAccount;

  /**
   * Parameter order is root, then children in lookup order; the two TextView arguments can be
   * swapped without a compile error.
   */
  public KakaoAuthActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDoNowShow, @NonNull AppCompatButton btnKakaoLogin,
      @NonNull TextView btnKakaoLoginDirectlyInputAccount) {
    this.rootView = rootView;
    this.btnDoNowShow = btnDoNowShow;
    this.btnKakaoLogin = btnKakaoLogin;
    this.btnKakaoLoginDirectlyInputAccount = btnKakaoLoginDirectlyInputAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KakaoAuthActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KakaoAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; the view joins parent through addView only when attachToParent
    // is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.kakao_auth_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KakaoAuthActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_do_now_show;
      TextView btnDoNowShow = ViewBindings.findChildViewById(rootView, id);
      if (btnDoNowShow == null) {
        break missingId;
      }

      id = R.id.btn_kakao_login;
      AppCompatButton btnKakaoLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnKakaoLogin == null) {
        break missingId;
      }

      id = R.id.btn_kakao_login_directly_input_account;
      // An AppCompatButton under this id would also pass this TextView cast, since it extends
      // TextView.
      TextView btnKakaoLoginDirectlyInputAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnKakaoLoginDirectlyInputAccount == null) {
        break missingId;
      }

      return new KakaoAuthActivityBinding((ConstraintLayout) rootView, btnDoNowShow, btnKakaoLogin,
          btnKakaoLoginDirectlyInputAccount);
    }
    // id names the first absent view, e.g. com.jalroro.kakaowork:id/btn_kakao_login when only that
    // one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
