package io.teltevio.videoroomkit.databinding;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * 회의실 화면을 나타내는 레이아웃의 뷰 바인딩 클래스입니다.
 * @property rootView 레이아웃의 루트 뷰
 */
public final class VideoroomkitActivityConferenceBinding implements ViewBinding {
    /**
     * The root is the FragmentContainerView itself, and getRoot returns that same instance.
     */
    @NonNull
    public final FragmentContainerView rootView;

    public VideoroomkitActivityConferenceBinding(@NonNull FragmentContainerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }
}
