package io.teltevio.videoroomkit.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 참가자 관리 BottomSheet 레이아웃의 뷰 바인딩 클래스입니다.
 *
 * @property videoroomkitCameraOff 카메라를 끄는 텍스트버튼
 * @property videoroomkitMicOff 음소거를 진행하는 텍스트버튼
 */
public final class VideoroomkitBottomSheetManageBinding implements ViewBinding {
    /**
     * Private, unlike the action views, so callers reach the root only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView videoroomkitCameraOff;

    @NonNull
    public final TextView videoroomkitMicOff;

    /**
     * The two action TextViews sit between other TextView arguments of the same type, so argument
     * order decides which view each field gets.
     */
    public VideoroomkitBottomSheetManageBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView videoroomkitCameraOff, @NonNull TextView videoroomkitCameraOffHint,
            @NonNull TextView videoroomkitMicOff, @NonNull TextView videoroomkitMicOffHint) {
        this.rootView = rootView;
        this.videoroomkitCameraOff = videoroomkitCameraOff;
        this.videoroomkitMicOff = videoroomkitMicOff;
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
