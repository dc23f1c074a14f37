package com.jalroro.kakaowork.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class KakaoAuthActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnDoNowShow and btnKakaoLoginDirectlyInputAccount are TextView, not buttons; only
   * btnKakaoLogin has a button type.
   */
  @NonNull
  public final TextView btnDoNowShow;

  @NonNull
  public final AppCompatButton btnKakaoLogin;

  @NonNull
  public final TextView btnKakaoLoginDirectlyInputAccount;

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

}
