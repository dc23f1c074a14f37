package com.jalroro.kakaowork.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * kakaoAccountLoginBtn and kakaoTalkLoginBtn are both TextView and adjacent in the constructor, so
 * a swapped call still compiles and binds each field to the other entry.
 */
public final class ActivityKakaoLoginDialogBinding implements ViewBinding {
  @NonNull
  public final Button closeBtn;

  @NonNull
  public final TextView kakaoAccountLoginBtn;

  @NonNull
  public final TextView kakaoTalkLoginBtn;

  public ActivityKakaoLoginDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeBtn, @NonNull TextView kakaoAccountLoginBtn,
      @NonNull TextView kakaoTalkLoginBtn) {
    this.closeBtn = closeBtn;
    this.kakaoAccountLoginBtn = kakaoAccountLoginBtn;
    this.kakaoTalkLoginBtn = kakaoTalkLoginBtn;
  }
}
