/*
 * Checks the ten required views of the more-options bottom sheet and keeps every one of them, with
 * the root held privately. inflate creates the layout, optionally adds it to a parent and passes
 * it to bind. bind looks up the IDs in a fixed order and stops at the first missing one, putting
 * its resource name in the exception message.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;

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
     * Private, so the root can be reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout camera;

    @NonNull
    public final LinearLayout chat;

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
    public final LinearLayout soundLayout;

    @NonNull
    public final ImageView soundImage;

    @NonNull
    public final TextView soundTitle;

    /**
     * Stores all ten views unchanged; unlike the manage and reaction bindings, it drops no
     * argument.
     */
    public VideoroomkitBottomSheetMoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout camera, @NonNull LinearLayout chat,
            @NonNull ImageView chatImage, @NonNull LinearLayout conferenceInfo,
            @NonNull LinearLayout screenShare, @NonNull ImageView screenShareImage,
            @NonNull TextView screenShareTitle, @NonNull LinearLayout soundLayout,
            @NonNull ImageView soundImage, @NonNull TextView soundTitle) {
        this.rootView = rootView;
        this.camera = camera;
        this.chat = chat;
        this.chatImage = chatImage;
        this.conferenceInfo = conferenceInfo;
        this.screenShare = screenShare;
        this.screenShareImage = screenShareImage;
        this.screenShareTitle = screenShareTitle;
        this.soundLayout = soundLayout;
        this.soundImage = soundImage;
        this.soundTitle = soundTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoroomkitBottomSheetMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoroomkitBottomSheetMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; when attachToParent is true the root is added afterwards,
        // so a null parent fails there.
        View root = inflater.inflate(R.layout.videoroomkit_bottom_sheet_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end in bind, so inflated and supplied roots go through the same
        // checks.
        return bind(root);
    }

    @NonNull
    public static VideoroomkitBottomSheetMoreBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; after a null it still names that view.
        int id;
        missingId: {
            // Lookups run in the order the fields are declared, starting with camera, so the first
            // missing view in that order is the one reported.
            id = R.id.camera;
            // The inferred LinearLayout type means a view of another class with this ID fails the
            // cast instead of returning null.
            LinearLayout camera = ViewBindings.findChildViewById(rootView, id);
            if (camera == null) {
                break missingId;
            }

            id = R.id.chat;
            LinearLayout chat = ViewBindings.findChildViewById(rootView, id);
            if (chat == null) {
                break missingId;
            }

            id = R.id.chat_image;
            ImageView chatImage = ViewBindings.findChildViewById(rootView, id);
            if (chatImage == null) {
                break missingId;
            }

            id = R.id.conference_info;
            LinearLayout conferenceInfo = ViewBindings.findChildViewById(rootView, id);
            if (conferenceInfo == null) {
                break missingId;
            }

            id = R.id.screen_share;
            LinearLayout screenShare = ViewBindings.findChildViewById(rootView, id);
            if (screenShare == null) {
                break missingId;
            }

            id = R.id.screen_share_image;
            ImageView screenShareImage = ViewBindings.findChildViewById(rootView, id);
            if (screenShareImage == null) {
                break missingId;
            }

            id = R.id.screen_share_title;
            TextView screenShareTitle = ViewBindings.findChildViewById(rootView, id);
            if (screenShareTitle == null) {
                break missingId;
            }

            id = R.id.sound_layout;
            LinearLayout soundLayout = ViewBindings.findChildViewById(rootView, id);
            if (soundLayout == null) {
                break missingId;
            }

            id = R.id.sound_image;
            ImageView soundImage = ViewBindings.findChildViewById(rootView, id);
            if (soundImage == null) {
                break missingId;
            }

            id = R.id.sound_title;
            TextView soundTitle = ViewBindings.findChildViewById(rootView, id);
            if (soundTitle == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout only after all ten lookups succeed; any other
            // root type fails with a ClassCastException.
            return new VideoroomkitBottomSheetMoreBinding((ConstraintLayout) rootView, camera, chat, chatImage, conferenceInfo, screenShare, screenShareImage, screenShareTitle, soundLayout, soundImage, soundTitle);
        }
        // For example, if sound_image is missing, id holds R.id.sound_image and the message ends
        // in id/sound_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
