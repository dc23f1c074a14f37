package io.teltevio.videoroomkit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 그 외 화면을 표시하는 BottomSheet 레이아웃의 뷰 바인딩 클래스입니다.
 *
 * @property camera 카메라 버튼
 * @property chatImage 참가자간의 채팅을 나타내는 이미지
 * @property conferenceInfo 회의정보를 확인하거나 공유하는 버튼
 * @property screenShare 나의 화면을 공유하는 버튼
 * @property screenShareImage 나의 화면공유를 나타내는 이미지
 * @property screenShareTitle 나의 화면공유를 실행하는 버튼의 텍스트뷰
 * @property soundImage 사운드 버튼의 이미지
 * @property soundTitle 사운드 버튼의 텍스트뷰
 */
public final class VideoroomkitBottomSheetMoreBinding implements ViewBinding {
    /**
     * Private, so the root is reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as LinearLayout, not a button, so a click target set here applies to the whole row.
     */
    @NonNull
    public final LinearLayout camera;

    @NonNull
    public final ImageView chatImage;

    @NonNull
    public final LinearLayout conferenceInfo;

    @NonNull
    public final LinearLayout screenShare;

    @NonNull
    public final ImageView screenShareImage;

    @NonNull
    public final TextView screenShareTitle;

    @NonNull
    public final ImageView soundImage;

    @NonNull
    public final TextView soundTitle;

    /**
     * Many arguments share the types LinearLayout, ImageView and TextView. Passing them out of
     * order compiles but binds the wrong views, so callers must follow this exact sequence.
     */
    public VideoroomkitBottomSheetMoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout camera, @NonNull LinearLayout chat,
            @NonNull ImageView chatImage, @NonNull LinearLayout conferenceInfo,
            @NonNull LinearLayout screenShare, @NonNull ImageView screenShareImage,
            @NonNull TextView screenShareTitle, @NonNull LinearLayout soundLayout,
            @NonNull ImageView soundImage, @NonNull TextView soundTitle) {
        this.rootView = rootView;
        this.camera = camera;
        this.chatImage = chatImage;
        this.conferenceInfo = conferenceInfo;
        this.screenShare = screenShare;
        this.screenShareImage = screenShareImage;
        this.screenShareTitle = screenShareTitle;
        this.soundImage = soundImage;
        this.soundTitle = soundTitle;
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
