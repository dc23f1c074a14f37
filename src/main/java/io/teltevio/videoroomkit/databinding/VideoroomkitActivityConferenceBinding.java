/*
 * Wraps the inflated conference layout, whose root must be a FragmentContainerView, and hands that
 * root back through getRoot.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.jalroro.kakaowork.R;

/**
 * 회의실 화면을 나타내는 레이아웃의 뷰 바인딩 클래스입니다.
 * @property rootView 레이아웃의 루트 뷰
 */
public final class VideoroomkitActivityConferenceBinding implements ViewBinding {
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

    @NonNull
    public static VideoroomkitActivityConferenceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoroomkitActivityConferenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; when attachToParent is true the root is added
        // afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.videoroomkit_activity_conference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoroomkitActivityConferenceBinding bind(@NonNull View rootView) {
        // Rejects a null root at run time even though the parameter is marked NonNull.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other view type fails here with a ClassCastException.
        return new VideoroomkitActivityConferenceBinding((FragmentContainerView) rootView);
    }
}
