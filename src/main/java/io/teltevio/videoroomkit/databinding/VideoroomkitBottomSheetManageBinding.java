/*
 * Checks the six required views of the participant-management bottom sheet and keeps four of them,
 * along with a private root. inflate creates the layout, optionally adds it to a parent and passes
 * it to bind, which stops at the first missing ID.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;

/**
 * 참가자 관리 BottomSheet 레이아웃의 뷰 바인딩 클래스입니다.
 *
 * @property videoroomkitCameraOff 카메라를 끄는 텍스트버튼
 * @property videoroomkitMicOff 음소거를 진행하는 텍스트버튼
 */
public final class VideoroomkitBottomSheetManageBinding implements ViewBinding {
    /**
     * Private in this class, so the root can be reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView videoroomkitCameraOff;

    @NonNull
    public final TextView videoroomkitKickOut;

    @NonNull
    public final TextView videoroomkitMicOff;

    @NonNull
    public final TextView videoroomkitTitle;

    /**
     * The two hint views are accepted but not stored, so they are only required to exist.
     */
    public VideoroomkitBottomSheetManageBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView videoroomkitCameraOff, @NonNull TextView videoroomkitCameraOffHint,
            @NonNull TextView videoroomkitKickOut, @NonNull TextView videoroomkitMicOff,
            @NonNull TextView videoroomkitMicOffHint, @NonNull TextView videoroomkitTitle) {
        this.rootView = rootView;
        this.videoroomkitCameraOff = videoroomkitCameraOff;
        this.videoroomkitKickOut = videoroomkitKickOut;
        this.videoroomkitMicOff = videoroomkitMicOff;
        this.videoroomkitTitle = videoroomkitTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoroomkitBottomSheetManageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoroomkitBottomSheetManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; when attachToParent is true the root is added
        // afterwards, and the parent must not be null.
        View root = inflater.inflate(R.layout.videoroomkit_bottom_sheet_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoroomkitBottomSheetManageBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a null, it names the missing view.
        int id;
        missingId: {
            id = R.id.videoroomkit_camera_off;
            TextView videoroomkitCameraOff = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitCameraOff == null) {
                break missingId;
            }

            // The camera-off hint is checked here but not kept after construction.
            id = R.id.videoroomkit_camera_off_hint;
            TextView videoroomkitCameraOffHint = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitCameraOffHint == null) {
                break missingId;
            }

            id = R.id.videoroomkit_kick_out;
            TextView videoroomkitKickOut = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitKickOut == null) {
                break missingId;
            }

            id = R.id.videoroomkit_mic_off;
            TextView videoroomkitMicOff = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitMicOff == null) {
                break missingId;
            }

            // The mic-off hint is likewise checked but not kept.
            id = R.id.videoroomkit_mic_off_hint;
            TextView videoroomkitMicOffHint = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitMicOffHint == null) {
                break missingId;
            }

            id = R.id.videoroomkit_title;
            TextView videoroomkitTitle = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitTitle == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout only once all six views are found; any other root
            // type fails with a ClassCastException.
            return new VideoroomkitBottomSheetManageBinding((ConstraintLayout) rootView, videoroomkitCameraOff, videoroomkitCameraOffHint, videoroomkitKickOut, videoroomkitMicOff, videoroomkitMicOffHint, videoroomkitTitle);
        }
        // For example, a missing kick-out view gives a message ending in id/videoroomkit_kick_out.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
