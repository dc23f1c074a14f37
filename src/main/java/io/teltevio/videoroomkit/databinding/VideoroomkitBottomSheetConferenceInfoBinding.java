/*
 * Checks that every required view of the conference-info bottom sheet exists, then keeps twelve of
 * them, plus the root, in final fields. inflate creates the layout, optionally adds it to a parent
 * and hands it to bind. bind looks up seventeen IDs in turn and stops at the first missing one.
 * Five of the looked-up views are passed to the constructor but not stored, so they are only
 * required to exist.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalroro.kakaowork.R;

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
     * Public here, so callers can reach the root both directly and through getRoot.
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
     * Takes eighteen views but keeps only the root and twelve others, dropping closeImage,
     * passwordSwitch, meetingLinkLayout, meetingTitleLayout and titleHint; passwordSwitch is not
     * marked NonNull, yet bind never passes null for it.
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

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoroomkitBottomSheetConferenceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoroomkitBottomSheetConferenceInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; when attachToParent is true the root is added
        // afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.videoroomkit_bottom_sheet_conference_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflate path ends in bind, so inflated and supplied roots go through the same view
        // checks.
        return bind(root);
    }

    /**
     * Looks up each ID in a fixed order and breaks out at the first null; id then holds that ID
     * for the error message.
     */
    @NonNull
    public static VideoroomkitBottomSheetConferenceInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // close is only required to exist; its view is not kept after construction.
            id = R.id.close;
            AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.info_saveBtn;
            AppCompatButton infoSaveBtn = ViewBindings.findChildViewById(rootView, id);
            if (infoSaveBtn == null) {
                break missingId;
            }

            id = R.id.meeting_link;
            TextView meetingLink = ViewBindings.findChildViewById(rootView, id);
            if (meetingLink == null) {
                break missingId;
            }

            id = R.id.meeting_link_title;
            TextView meetingLinkTitle = ViewBindings.findChildViewById(rootView, id);
            if (meetingLinkTitle == null) {
                break missingId;
            }

            id = R.id.meeting_title;
            TextView meetingTitle = ViewBindings.findChildViewById(rootView, id);
            if (meetingTitle == null) {
                break missingId;
            }

            id = R.id.password_edit_text;
            TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
            if (passwordEditText == null) {
                break missingId;
            }

            id = R.id.password_layout;
            TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = R.id.password_setting;
            LinearLayoutCompat passwordSetting = ViewBindings.findChildViewById(rootView, id);
            if (passwordSetting == null) {
                break missingId;
            }

            // The switch must be present even though it is not stored.
            id = R.id.password_switch;
            SwitchCompat passwordSwitch = ViewBindings.findChildViewById(rootView, id);
            if (passwordSwitch == null) {
                break missingId;
            }

            id = R.id.password_text;
            TextView passwordText = ViewBindings.findChildViewById(rootView, id);
            if (passwordText == null) {
                break missingId;
            }

            id = R.id.password_title;
            TextView passwordTitle = ViewBindings.findChildViewById(rootView, id);
            if (passwordTitle == null) {
                break missingId;
            }

            id = R.id.set_password_title;
            TextView setPasswordTitle = ViewBindings.findChildViewById(rootView, id);
            if (setPasswordTitle == null) {
                break missingId;
            }

            id = R.id.share_out;
            AppCompatImageView shareOut = ViewBindings.findChildViewById(rootView, id);
            if (shareOut == null) {
                break missingId;
            }

            // The switch_group ID is bound to the variable meetingLinkLayout, and title_group
            // below is bound to meetingTitleLayout.
            id = R.id.switch_group;
            LinearLayoutCompat meetingLinkLayout = ViewBindings.findChildViewById(rootView, id);
            if (meetingLinkLayout == null) {
                break missingId;
            }

            id = R.id.title_group;
            LinearLayoutCompat meetingTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (meetingTitleLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The videoroomkit_title ID is bound to titleHint, which is checked but not stored.
            id = R.id.videoroomkit_title;
            TextView titleHint = ViewBindings.findChildViewById(rootView, id);
            if (titleHint == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout only after all seventeen lookups succeed; any
            // other root type fails with a ClassCastException.
            return new VideoroomkitBottomSheetConferenceInfoBinding((ConstraintLayout) rootView, closeImage, infoSaveBtn, meetingLink, meetingLinkTitle, meetingTitle, passwordEditText, passwordLayout, passwordSetting, passwordSwitch, passwordText, passwordTitle, setPasswordTitle, shareOut, meetingLinkLayout, meetingTitleLayout, titleText, titleHint);
        }
        // getResourceName gives the package:type/entry form, so a missing share_out yields a
        // message ending in id/share_out.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
