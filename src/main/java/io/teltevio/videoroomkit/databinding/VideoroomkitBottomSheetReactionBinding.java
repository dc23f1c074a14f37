/*
 * Checks the fourteen required views of the reaction bottom sheet and keeps eight of them, with a
 * private root: the hands text, its wrapper and six ConstraintLayout containers. The six
 * LottieAnimationView views are looked up and must exist, but the constructor drops them, so
 * afterwards they can be reached only through the root's view tree. inflate creates the layout,
 * optionally adds it to a parent and passes it to bind, which stops at the first missing ID.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.jalroro.kakaowork.R;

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
     * Private, so only getRoot exposes the root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView videoroomkitHandsTv;

    @NonNull
    public final LinearLayout videoroomkitHandsWrapper;

    /**
     * The six ConstraintLayout fields from here on are the only reaction views kept, and their IDs
     * are the last ones bind checks.
     */
    @NonNull
    public final ConstraintLayout videoroomkitThumbs;

    @NonNull
    public final ConstraintLayout videoroomkitClap;

    @NonNull
    public final ConstraintLayout videoroomkitOk;

    @NonNull
    public final ConstraintLayout videoroomkitAstonish;

    @NonNull
    public final ConstraintLayout videoroomkitCry;

    @NonNull
    public final ConstraintLayout videoroomkitLaugh;

    /**
     * Accepts fifteen views but stores only the root and eight others; every LottieAnimationView
     * argument, including lottieAnimationView4 and lottieAnimationView5, is discarded.
     */
    public VideoroomkitBottomSheetReactionBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView videoroomkitClapEmoji,
            @NonNull LottieAnimationView videoroomkitHackEmoji,
            @NonNull LottieAnimationView videoroomkitLoveEmoji,
            @NonNull TextView videoroomkitHandsTv,
            @NonNull LinearLayout videoroomkitHandsWrapper,
            @NonNull LottieAnimationView videoroomkitThumbEmoji, @NonNull LottieAnimationView lottieAnimationView4, @NonNull LottieAnimationView lottieAnimationView5,
            @NonNull ConstraintLayout videoroomkitThumbs, @NonNull ConstraintLayout videoroomkitClap,
            @NonNull ConstraintLayout videoroomkitOk, @NonNull ConstraintLayout videoroomkitAstonish,
            @NonNull ConstraintLayout videoroomkitCry, @NonNull ConstraintLayout videoroomkitLaugh) {
        this.rootView = rootView;
        this.videoroomkitHandsTv = videoroomkitHandsTv;
        this.videoroomkitHandsWrapper = videoroomkitHandsWrapper;
        this.videoroomkitThumbs = videoroomkitThumbs;
        this.videoroomkitClap = videoroomkitClap;
        this.videoroomkitOk = videoroomkitOk;
        this.videoroomkitAstonish = videoroomkitAstonish;
        this.videoroomkitCry = videoroomkitCry;
        this.videoroomkitLaugh = videoroomkitLaugh;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoroomkitBottomSheetReactionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoroomkitBottomSheetReactionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; when attachToParent is true the root is added afterwards,
        // so a null parent fails there.
        View root = inflater.inflate(R.layout.videoroomkit_bottom_sheet_reaction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoroomkitBottomSheetReactionBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a null, it names the missing view for the message.
        int id;
        missingId: {
            // The animation views are all looked up before any container, so a layout missing both
            // an animation and a container reports the animation.
            id = R.id.videoroomkit_clap_emoji;
            LottieAnimationView videoroomkitClapEmoji = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitClapEmoji == null) {
                break missingId;
            }

            id = R.id.videoroomkit_hack_emoji;
            LottieAnimationView videoroomkitHackEmoji = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitHackEmoji == null) {
                break missingId;
            }

            id = R.id.videoroomkit_love_emoji;
            LottieAnimationView videoroomkitLoveEmoji = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitLoveEmoji == null) {
                break missingId;
            }

            id = R.id.videoroomkit_hands_tv;
            TextView videoroomkitHandsTv = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitHandsTv == null) {
                break missingId;
            }

            id = R.id.videoroomkit_hands_wrapper;
            LinearLayout videoroomkitHandsWrapper = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitHandsWrapper == null) {
                break missingId;
            }

            id = R.id.videoroomkit_thumb_emoji;
            LottieAnimationView videoroomkitThumbEmoji = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitThumbEmoji == null) {
                break missingId;
            }

            // lottie_animation_view4 and lottie_animation_view5 must exist, though neither is
            // kept.
            id = R.id.lottie_animation_view4;
            LottieAnimationView lottieAnimationView4 = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationView4 == null) {
                break missingId;
            }

            id = R.id.lottie_animation_view5;
            LottieAnimationView lottieAnimationView5 = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationView5 == null) {
                break missingId;
            }

            // The six containers are looked up in the same order in which their fields are
            // declared.
            id = R.id.videoroomkit_thumbs;
            ConstraintLayout videoroomkitThumbs = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitThumbs == null) {
                break missingId;
            }

            id = R.id.videoroomkit_clap;
            ConstraintLayout videoroomkitClap = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitClap == null) {
                break missingId;
            }

            id = R.id.videoroomkit_ok;
            ConstraintLayout videoroomkitOk = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitOk == null) {
                break missingId;
            }

            id = R.id.videoroomkit_astonish;
            ConstraintLayout videoroomkitAstonish = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitAstonish == null) {
                break missingId;
            }

            id = R.id.videoroomkit_cry;
            ConstraintLayout videoroomkitCry = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitCry == null) {
                break missingId;
            }

            id = R.id.videoroomkit_laugh;
            ConstraintLayout videoroomkitLaugh = ViewBindings.findChildViewById(rootView, id);
            if (videoroomkitLaugh == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout only after all fourteen lookups succeed; the
            // arguments must follow the constructor's order, since most parameters share a type
            // and a swap would still compile.
            return new VideoroomkitBottomSheetReactionBinding((ConstraintLayout) rootView, videoroomkitClapEmoji, videoroomkitHackEmoji, videoroomkitLoveEmoji, videoroomkitHandsTv, videoroomkitHandsWrapper, videoroomkitThumbEmoji, lottieAnimationView4, lottieAnimationView5, videoroomkitThumbs, videoroomkitClap, videoroomkitOk, videoroomkitAstonish, videoroomkitCry, videoroomkitLaugh);
        }
        // For example, a missing cry container leaves id at R.id.videoroomkit_cry, so the message
        // ends in id/videoroomkit_cry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
