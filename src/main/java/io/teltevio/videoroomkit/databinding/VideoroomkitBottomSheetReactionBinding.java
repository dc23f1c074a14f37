package io.teltevio.videoroomkit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 리액션을 선택하는 BottomSheet 레이아웃의 뷰 바인딩 클래스입니다.
 *
 * BottomSheet 레이아웃은 손들기 텍스트와 리액션 애니메이션을 포함하고 있습니다.
 *
 * @property videoroomkitHandsTv 손들기 문구를 나타내는 텍스트뷰
 * @property videoroomkitHandsWrapper 손들기 이모지와 문구를 포함하는 레이아웃
 */
public final class VideoroomkitBottomSheetReactionBinding implements ViewBinding {
    /**
     * Private, so the root is reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView videoroomkitHandsTv;

    @NonNull
    public final LinearLayout videoroomkitHandsWrapper;

    /**
     * Most arguments are LottieAnimationViews in a fixed position. The hands text and wrapper must
     * arrive fourth and fifth to be bound correctly.
     */
    public VideoroomkitBottomSheetReactionBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView videoroomkitClapEmoji,
            @NonNull LottieAnimationView videoroomkitHackEmoji,
            @NonNull LottieAnimationView videoroomkitLoveEmoji,
            @NonNull TextView videoroomkitHandsTv,
            @NonNull LinearLayout videoroomkitHandsWrapper,
            @NonNull LottieAnimationView videoroomkitThumbEmoji, @NonNull LottieAnimationView lottieAnimationView4, @NonNull LottieAnimationView lottieAnimationView5) {
        this.rootView = rootView;
        this.videoroomkitHandsTv = videoroomkitHandsTv;
        this.videoroomkitHandsWrapper = videoroomkitHandsWrapper;
    }

    /**
     * Returns the ConstraintLayout passed to the constructor.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
