package io.teltevio.videoroomkit.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * 비디오 회의실 정보를 표시하는 BottomSheet 레이아웃의 뷰 바인딩 클래스입니다.
 *
 * @property infoSaveBtn "설정 완료버튼"
 * @property meetingLink 회의 링크를 나타내는 텍스트뷰
 * @property meetingLinkTitle 회의 링크 텍스트뷰의 제목
 * @property meetingTitle 회의의 제목을 나타내는 텍스트뷰
 * @property passwordEditText 비밀번호를 입력하는 EditText
 * @property passwordLayout 비밀번호 입력 레이아웃
 * @property passwordSetting 비밀번호 설정 레이아웃
 * @property passwordText 비밀번호를 표시하는 TextView
 * @property passwordTitle 비밀번호 설정을 위한 제목 텍스트뷰
 * @property setPasswordTitle 비밀번호 설정 화면에서 보이는 설정 제목 텍스트뷰
 * @property shareOut 공유 버튼 이미지
 * @property titleText 화면 제목 텍스트뷰
 */
public final class VideoroomkitBottomSheetConferenceInfoBinding implements ViewBinding {
    /**
     * Public here, so the root is reachable both directly and through getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton infoSaveBtn;

    @NonNull
    public final TextView meetingLink;

    @NonNull
    public final TextView meetingLinkTitle;

    @NonNull
    public final TextView meetingTitle;

    /**
     * The password input and its layout are held separately, so text and error state are set on
     * different views.
     */
    @NonNull
    public final TextInputEditText passwordEditText;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final LinearLayoutCompat passwordSetting;

    @NonNull
    public final TextView passwordText;

    @NonNull
    public final TextView passwordTitle;

    @NonNull
    public final TextView setPasswordTitle;

    @NonNull
    public final AppCompatImageView shareOut;

    @NonNull
    public final TextView titleText;

    /**
     * Parameter order is fixed by position, and many arguments share types. Swapping two TextViews
     * or two LinearLayoutCompats still compiles but binds the wrong views.
     */
    public VideoroomkitBottomSheetConferenceInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView closeImage, @NonNull AppCompatButton infoSaveBtn,
            @NonNull TextView meetingLink, @NonNull TextView meetingLinkTitle,
            @NonNull TextView meetingTitle, @NonNull TextInputEditText passwordEditText,
            @NonNull TextInputLayout passwordLayout,
            @NonNull LinearLayoutCompat passwordSetting,
            SwitchCompat passwordSwitch, @NonNull TextView passwordText,
            @NonNull TextView passwordTitle, @NonNull TextView setPasswordTitle,
            @NonNull AppCompatImageView shareOut,
            @NonNull LinearLayoutCompat meetingLinkLayout,
            @NonNull LinearLayoutCompat meetingTitleLayout, @NonNull TextView titleText,
            @NonNull TextView titleHint) {
        this.rootView = rootView;
        this.infoSaveBtn = infoSaveBtn;
        this.meetingLink = meetingLink;
        this.meetingLinkTitle = meetingLinkTitle;
        this.meetingTitle = meetingTitle;
        this.passwordEditText = passwordEditText;
        this.passwordLayout = passwordLayout;
        this.passwordSetting = passwordSetting;
        this.passwordText = passwordText;
        this.passwordTitle = passwordTitle;
        this.setPasswordTitle = setPasswordTitle;
        this.shareOut = shareOut;
        this.titleText = titleText;
    }

    /**
     * Returns the same ConstraintLayout instance held in rootView.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
