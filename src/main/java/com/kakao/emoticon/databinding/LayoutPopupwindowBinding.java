/*
 * Wraps the layout_popupwindow layout, whose LinearLayout root is the only view it exposes. No
 * child needs a lookup, so bind only checks and casts the root, and inflate adds the tree to a
 * parent only when asked.
 */
package com.kakao.emoticon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kakao.emoticon.R;

public final class LayoutPopupwindowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LayoutPopupwindowBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because of this call, parent may be null only when attachToParent is false; otherwise
        // addView below is called on null.
        View root = inflater.inflate(R.layout.layout_popupwindow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPopupwindowBinding bind(@NonNull View rootView) {
        // A null root gives NullPointerException with the message rootView; a root that is not a
        // LinearLayout fails at the cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutPopupwindowBinding((LinearLayout) rootView);
    }
}
