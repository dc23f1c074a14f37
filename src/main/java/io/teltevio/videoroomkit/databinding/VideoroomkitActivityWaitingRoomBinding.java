/*
 * Finds every required view of the waiting-room layout and keeps them in final fields, along with
 * two nested bindings for the included info-box and lock layouts. There are two entry points.
 * inflate builds the layout, checks views through nested ifs and builds both nested bindings
 * inline. bind walks a flat list of lookups and hands the nested bindings to their own bind
 * methods. In both, the int id is set before each lookup, so on the first missing view the
 * exception message names that view's resource, and nothing is built unless every lookup succeeds.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalroro.kakaowork.R;

import io.teltevio.connectlive.view.VideoRenderer;

/**
 * 대기실 화면을 나타내는 레이아웃의 뷰 바인딩 클래스입니다.
 *
 * 레이아웃은 회의실 정보, 내 미디어(Audio, Video) 설정 버튼
 * 그리고 미디어 미리 보기 화면으로 구성되어 있습니다.
 *
 * @property contentSwitcher 비디오를 송출중이거나, 비디오 미송출 중일때 보여지는 화면을 전환하는 화면 전환기 뷰
 * @property imvAvatarImage 기본이미지를 나타내는 아바타 이미지 뷰
 * @property infoBox 회의 정보 입력 영역
 * @property mediaActions 마이크, 카메라 컨트롤
 * @property tbCamera 카메라 스위치 뷰
 * @property tbMic 마이크 스위치 뷰
 * @property toolbar 상단 툴바
 * @property videoroomkitClInfo 회의 정보를 나타내는 문구 그룹
 * @property videoroomkitFramWaiting 내 미디어 미리 보기 화면 뷰
 * @property videoroomkitInfo 회의 정보를 나타내는 아이콘 이미지
 * @property videoroomkitTitleProgress 제목 영역의 진행 표시
 * @property videoroomkitWaitingImvClose 닫기 버튼
 * @property videoroomkitWaitingImvSwitch 카메라 전환 버튼
 * @property videoroomkitWaitingPreview 미디어 소스(카메라) 미리보기 화면
 * @property videoroomkitWaitingToolbarTitle 툴바 제목
 * @property waitingLock 잠금 설정
 */
public final class VideoroomkitActivityWaitingRoomBinding implements ViewBinding {
    /**
     * Root of the layout, cast from the inflated or given view; a root that is not a
     * CoordinatorLayout fails with a ClassCastException.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final ViewSwitcher contentSwitcher;

    @NonNull
    public final ImageView imvAvatarImage;

    /**
     * Nested binding for the included info box; when inflate builds it, that layout's root is cast
     * to ScrollView.
     */
    @NonNull
    public final VideoroomkitWaitingInfoBinding infoBox;

    @NonNull
    public final LinearLayout mediaActions;

    @NonNull
    public final ToggleButton tbCamera;

    @NonNull
    public final ToggleButton tbMic;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final ConstraintLayout videoroomkitClInfo;

    @NonNull
    public final FrameLayout videoroomkitFramWaiting;

    @NonNull
    public final ImageView videoroomkitInfo;

    @NonNull
    public final ProgressBar videoroomkitTitleProgress;

    @NonNull
    public final ImageView videoroomkitWaitingImvClose;

    @NonNull
    public final ImageView videoroomkitWaitingImvSwitch;

    /**
     * Typed as the VideoRenderer view from the connectlive view package, so the layout must
     * declare that class or a subclass for this ID.
     */
    @NonNull
    public final VideoRenderer videoroomkitWaitingPreview;

    @NonNull
    public final TextView videoroomkitWaitingToolbarTitle;

    /**
     * Nested binding for the included lock layout; inflate casts that layout's root to
     * LinearLayout.
     */
    @NonNull
    public final VideoroomkitWaitingLockBinding waitingLock;

    /**
     * Only stores its arguments and runs no checks, so any caller other than inflate and bind must
     * supply non-null views itself.
     */
    public VideoroomkitActivityWaitingRoomBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ViewSwitcher contentSwitcher, @NonNull ImageView imvAvatarImage,
            @NonNull VideoroomkitWaitingInfoBinding infoBox,
            @NonNull LinearLayout mediaActions, @NonNull ToggleButton tbCamera,
            @NonNull ToggleButton tbMic, @NonNull MaterialToolbar toolbar,
            @NonNull ConstraintLayout videoroomkitClInfo,
            @NonNull FrameLayout videoroomkitFramWaiting, @NonNull ImageView videoroomkitInfo,
            @NonNull ProgressBar videoroomkitTitleProgress,
            @NonNull ImageView videoroomkitWaitingImvClose,
            @NonNull ImageView videoroomkitWaitingImvSwitch,
            @NonNull VideoRenderer videoroomkitWaitingPreview,
            @NonNull TextView videoroomkitWaitingToolbarTitle,
            @NonNull VideoroomkitWaitingLockBinding waitingLock) {
        this.rootView = rootView;
        this.contentSwitcher = contentSwitcher;
        this.imvAvatarImage = imvAvatarImage;
        this.infoBox = infoBox;
        this.mediaActions = mediaActions;
        this.tbCamera = tbCamera;
        this.tbMic = tbMic;
        this.toolbar = toolbar;
        this.videoroomkitClInfo = videoroomkitClInfo;
        this.videoroomkitFramWaiting = videoroomkitFramWaiting;
        this.videoroomkitInfo = videoroomkitInfo;
        this.videoroomkitTitleProgress = videoroomkitTitleProgress;
        this.videoroomkitWaitingImvClose = videoroomkitWaitingImvClose;
        this.videoroomkitWaitingImvSwitch = videoroomkitWaitingImvSwitch;
        this.videoroomkitWaitingPreview = videoroomkitWaitingPreview;
        this.videoroomkitWaitingToolbarTitle = videoroomkitWaitingToolbarTitle;
        this.waitingLock = waitingLock;
    }

    /**
     * Satisfies ViewBinding by returning the stored root, typed as CoordinatorLayout.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoroomkitActivityWaitingRoomBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and offers no attach option, unlike the other bindings here, so
        // the caller must add getRoot to a container itself.
        View rootView = inflater.inflate(R.layout.videoroomkit_activity_waiting_room, null, false);
        // Holds the ID of the view being looked up; after a failed lookup it still names that
        // view, which the message at the end uses.
        int id;
        // Every failed lookup falls out of this block to the throw below; only the fully
        // successful path returns from inside it.
        missingId: {
            id = R.id.content_switcher;
            ViewSwitcher contentSwitcher = (ViewSwitcher) ViewBindings.findChildViewById(rootView, id);
            if (contentSwitcher != null) {
                // The guideline must exist for inflate to succeed, but it is not stored, and bind
                // does not check it at all.
                id = R.id.guideline;
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                if (guideline != null) {
                    id = R.id.imvAvatarImage;
                    ImageView imvAvatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imvAvatarImage != null) {
                        id = R.id.infoBox;
                        // Kept as a plain View so the included layout can be searched for its own
                        // children before it is cast.
                        View infoBox = ViewBindings.findChildViewById(rootView, id);
                        if (infoBox != null) {
                            // Assigned only on the success path below; the compiler accepts its
                            // use after the block because every other path throws.
                            VideoroomkitWaitingInfoBinding binding_infoBox;
                            // A missing view inside the included info box is reported by its own ID.
                            infoBoxBound: {
                                // Lookups inside the info box use their own ID variable, so id
                                // keeps R.id.infoBox while these run.
                                int infoBoxId = R.id.lockSwitch;
                                // The search runs only under infoBox, so the same ID elsewhere in
                                // the main layout does not satisfy this check.
                                SwitchMaterial lockSwitch = (SwitchMaterial) ViewBindings.findChildViewById(infoBox, infoBoxId);
                                if (lockSwitch != null) {
                                    // The cast happens only after lockSwitch is found, so a
                                    // missing lockSwitch is reported before a wrong root type
                                    // would be.
                                    ScrollView infoBoxRoot = (ScrollView) infoBox;
                                    infoBoxId = R.id.shareToConvo;
                                    CheckBox shareToConvo = (CheckBox) ViewBindings.findChildViewById(infoBox, infoBoxId);
                                    if (shareToConvo != null) {
                                        infoBoxId = R.id.tvParticipantCnt;
                                        TextView tvParticipantCnt = (TextView) ViewBindings.findChildViewById(infoBox, infoBoxId);
                                        if (tvParticipantCnt != null) {
                                            infoBoxId = R.id.tvTimeLimit;
                                            TextView tvTimeLimit = (TextView) ViewBindings.findChildViewById(infoBox, infoBoxId);
                                            if (tvTimeLimit != null) {
                                                infoBoxId = R.id.videoroomkit_max_participants;
                                                TextView videoroomkitMaxParticipants = (TextView) ViewBindings.findChildViewById(infoBox, infoBoxId);
                                                if (videoroomkitMaxParticipants != null) {
                                                    infoBoxId = R.id.videoroomkit_meeting_display_name;
                                                    LinearLayout videoroomkitMeetingDisplayName = (LinearLayout) ViewBindings.findChildViewById(infoBox, infoBoxId);
                                                    if (videoroomkitMeetingDisplayName != null) {
                                                        infoBoxId = R.id.videoroomkit_meeting_et_name;
                                                        // The name field is typed as the Material edit text,
                                                        // so a view of another class with this ID fails the
                                                        // cast instead of returning null.
                                                        TextInputEditText videoroomkitMeetingEtName = (TextInputEditText) ViewBindings.findChildViewById(infoBox, infoBoxId);
                                                        if (videoroomkitMeetingEtName != null) {
                                                            infoBoxId = R.id.videoroomkit_meeting_til_name;
                                                            TextInputLayout videoroomkitMeetingTilName = (TextInputLayout) ViewBindings.findChildViewById(infoBox, infoBoxId);
                                                            if (videoroomkitMeetingTilName != null) {
                                                                infoBoxId = R.id.videoroomkit_meeting_tv_name;
                                                                TextView videoroomkitMeetingTvName = (TextView) ViewBindings.findChildViewById(infoBox, infoBoxId);
                                                                if (videoroomkitMeetingTvName != null) {
                                                                    infoBoxId = R.id.videoroomkit_participate;
                                                                    Button videoroomkitParticipate = (Button) ViewBindings.findChildViewById(infoBox, infoBoxId);
                                                                    if (videoroomkitParticipate != null) {
                                                                        // infoBoxRoot fills both the first and the third
                                                                        // argument positions.
                                                                        binding_infoBox = new VideoroomkitWaitingInfoBinding(infoBoxRoot, lockSwitch, infoBoxRoot, shareToConvo, tvParticipantCnt, tvTimeLimit, videoroomkitMaxParticipants, videoroomkitMeetingDisplayName, videoroomkitMeetingEtName, videoroomkitMeetingTilName, videoroomkitMeetingTvName, videoroomkitParticipate);
                                                                        // Leaves the inner block with the binding set,
                                                                        // skipping the throw that follows.
                                                                        break infoBoxBound;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached only when a child of the info box is missing; infoBoxId
                                // then names that child, for example lockSwitch when the first
                                // lookup fails.
                                String missingInfoBoxId = infoBox.getResources().getResourceName(infoBoxId);
                                // The message reports the child's ID rather than R.id.infoBox,
                                // which points the reader at the included layout.
                                throw new NullPointerException("Missing required view with ID: ".concat(missingInfoBoxId));
                            }
                            // From here on the outer id variable tracks progress again, so any
                            // failure names a view of the main layout.
                            id = com.kakao.emoticon.R.id.media_actions;
                            LinearLayout mediaActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (mediaActions != null) {
                                id = R.id.tbCamera;
                                ToggleButton tbCamera = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
                                if (tbCamera != null) {
                                    id = R.id.tbMic;
                                    ToggleButton tbMic = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
                                    if (tbMic != null) {
                                        id = R.id.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                                        if (toolbar != null) {
                                            id = R.id.videoroomkit_cl_info;
                                            ConstraintLayout videoroomkitClInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (videoroomkitClInfo != null) {
                                                id = R.id.videoroomkit_fram_waiting;
                                                FrameLayout videoroomkitFramWaiting = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (videoroomkitFramWaiting != null) {
                                                    id = R.id.videoroomkit_info;
                                                    ImageView videoroomkitInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (videoroomkitInfo != null) {
                                                        id = R.id.videoroomkit_title_progress;
                                                        ProgressBar videoroomkitTitleProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                                        if (videoroomkitTitleProgress != null) {
                                                            id = R.id.videoroomkit_waiting_imv_close;
                                                            ImageView videoroomkitWaitingImvClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (videoroomkitWaitingImvClose != null) {
                                                                id = R.id.videoroomkit_waiting_imv_switch;
                                                                ImageView videoroomkitWaitingImvSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (videoroomkitWaitingImvSwitch != null) {
                                                                    id = R.id.videoroomkit_waiting_preview;
                                                                    // Typed lookup of the preview; a view of another
                                                                    // class with this ID fails the cast rather than
                                                                    // returning null.
                                                                    VideoRenderer videoroomkitWaitingPreview = (VideoRenderer) ViewBindings.findChildViewById(rootView, id);
                                                                    if (videoroomkitWaitingPreview != null) {
                                                                        id = R.id.videoroomkit_waiting_toolbar_title;
                                                                        TextView videoroomkitWaitingToolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (videoroomkitWaitingToolbarTitle != null) {
                                                                            id = R.id.waiting_lock;
                                                                            // Kept as a plain View and cast to LinearLayout
                                                                            // inside the block below.
                                                                            View waitingLock = ViewBindings.findChildViewById(rootView, id);
                                                                            if (waitingLock != null) {
                                                                                // Follows the same pattern as the info box: it is
                                                                                // assigned only on success, and otherwise the inner
                                                                                // block throws.
                                                                                VideoroomkitWaitingLockBinding binding_waitingLock;
                                                                                // A missing view inside the included lock layout is reported by its own ID.
                                                                                waitingLockBound: {
                                                                                    // Unlike the info box, the lock layout's root is
                                                                                    // cast before any child lookup, so a wrong root type
                                                                                    // is reported first.
                                                                                    LinearLayout waitingLockRoot = (LinearLayout) waitingLock;
                                                                                    int waitingLockId = R.id.password_edit_text;
                                                                                    TextInputEditText passwordEditText = (TextInputEditText) ViewBindings.findChildViewById(waitingLock, waitingLockId);
                                                                                    if (passwordEditText != null) {
                                                                                        waitingLockId = R.id.password_layout;
                                                                                        TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(waitingLock, waitingLockId);
                                                                                        if (passwordLayout != null) {
                                                                                            waitingLockId = R.id.password_title;
                                                                                            // password_title is checked but not passed to the
                                                                                            // binding below, so it is only required to exist.
                                                                                            TextView passwordTitle = (TextView) ViewBindings.findChildViewById(waitingLock, waitingLockId);
                                                                                            if (passwordTitle != null) {
                                                                                                waitingLockId = R.id.saveBtn;
                                                                                                Button saveBtn = (Button) ViewBindings.findChildViewById(waitingLock, waitingLockId);
                                                                                                if (saveBtn != null) {
                                                                                                    // The binding receives the root, the edit text, the
                                                                                                    // layout and the save button, in that order.
                                                                                                    binding_waitingLock = new VideoroomkitWaitingLockBinding(waitingLockRoot, passwordEditText, passwordLayout, saveBtn);
                                                                                                    break waitingLockBound;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    // Only a missing child of the lock layout reaches
                                                                                    // here, and waitingLockId names it; for example, a
                                                                                    // missing save button gives a name ending in
                                                                                    // id/saveBtn.
                                                                                    String missingWaitingLockId = waitingLock.getResources().getResourceName(waitingLockId);
                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingWaitingLockId));
                                                                                }
                                                                                // Every lookup has passed, so the binding is built
                                                                                // with its arguments in the same order as the
                                                                                // constructor's fields.
                                                                                return new VideoroomkitActivityWaitingRoomBinding((CoordinatorLayout) rootView, contentSwitcher, imvAvatarImage, binding_infoBox, mediaActions, tbCamera, tbMic, toolbar, videoroomkitClInfo, videoroomkitFramWaiting, videoroomkitInfo, videoroomkitTitleProgress, videoroomkitWaitingImvClose, videoroomkitWaitingImvSwitch, videoroomkitWaitingPreview, videoroomkitWaitingToolbarTitle, binding_waitingLock);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached after any failed check of the main layout; id still holds the ID of that
            // failed lookup.
            break missingId;
        }
        // getResourceName gives the package:type/entry form, so a missing tbMic yields a message
        // ending in id/tbMic.
        String missingId = rootView.getResources().getResourceName(id);
        // Any layout that does not match this binding is signalled with a NullPointerException,
        // whichever view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Binds an already inflated root; checks the same main-layout views as inflate, in the same
     * order but without the guideline, and builds the nested bindings through their own bind
     * methods.
     */
    @NonNull
    public static VideoroomkitActivityWaitingRoomBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup breaks out of this block on null, leaving id set to that lookup's ID for the
        // message below.
        missingId: {
            id = R.id.content_switcher;
            // The generic lookup infers ViewSwitcher from the variable, so a view of another type
            // with this ID fails with a ClassCastException, not a null.
            ViewSwitcher contentSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (contentSwitcher == null) {
                break missingId;
            }

            id = R.id.imvAvatarImage;
            ImageView imvAvatarImage = ViewBindings.findChildViewById(rootView, id);
            if (imvAvatarImage == null) {
                break missingId;
            }

            id = R.id.infoBox;
            View infoBox = ViewBindings.findChildViewById(rootView, id);
            if (infoBox == null) {
                break missingId;
            }
            // The info-box binding is built through its own bind method here; nothing in this
            // method catches a failure from that call.
            VideoroomkitWaitingInfoBinding binding_infoBox = VideoroomkitWaitingInfoBinding.bind(infoBox);

            id = R.id.media_actions;
            LinearLayout mediaActions = ViewBindings.findChildViewById(rootView, id);
            if (mediaActions == null) {
                break missingId;
            }

            id = R.id.tbCamera;
            ToggleButton tbCamera = ViewBindings.findChildViewById(rootView, id);
            if (tbCamera == null) {
                break missingId;
            }

            id = R.id.tbMic;
            ToggleButton tbMic = ViewBindings.findChildViewById(rootView, id);
            if (tbMic == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.videoroomkit_cl_info;
            ConstraintLayout videoroomkitClInfo = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitClInfo == null) {
                break missingId;
            }

            id = R.id.videoroomkit_fram_waiting;
            FrameLayout videoroomkitFramWaiting = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitFramWaiting == null) {
                break missingId;
            }

            id = R.id.videoroomkit_info;
            ImageView videoroomkitInfo = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitInfo == null) {
                break missingId;
            }

            id = R.id.videoroomkit_title_progress;
            ProgressBar videoroomkitTitleProgress = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitTitleProgress == null) {
                break missingId;
            }

            id = R.id.videoroomkit_waiting_imv_close;
            ImageView videoroomkitWaitingImvClose = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitWaitingImvClose == null) {
                break missingId;
            }

            id = R.id.videoroomkit_waiting_imv_switch;
            ImageView videoroomkitWaitingImvSwitch = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitWaitingImvSwitch == null) {
                break missingId;
            }

            id = R.id.videoroomkit_waiting_preview;
            VideoRenderer videoroomkitWaitingPreview = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitWaitingPreview == null) {
                break missingId;
            }

            id = R.id.videoroomkit_waiting_toolbar_title;
            TextView videoroomkitWaitingToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitWaitingToolbarTitle == null) {
                break missingId;
            }

            // As with the info box, the lock layout is found as a plain View and handed to its
            // binding's bind method.
            id = R.id.waiting_lock;
            View waitingLock = ViewBindings.findChildViewById(rootView, id);
            if (waitingLock == null) {
                break missingId;
            }
            VideoroomkitWaitingLockBinding binding_waitingLock = VideoroomkitWaitingLockBinding.bind(waitingLock);

            // Casts the root to CoordinatorLayout only after every lookup has succeeded.
            return new VideoroomkitActivityWaitingRoomBinding((CoordinatorLayout) rootView, contentSwitcher, imvAvatarImage, binding_infoBox, mediaActions, tbCamera, tbMic, toolbar, videoroomkitClInfo, videoroomkitFramWaiting, videoroomkitInfo, videoroomkitTitleProgress, videoroomkitWaitingImvClose, videoroomkitWaitingImvSwitch, videoroomkitWaitingPreview, videoroomkitWaitingToolbarTitle, binding_waitingLock);
        }
        // Any null lookup above reaches here, and the message names the view whose ID was set
        // last.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
