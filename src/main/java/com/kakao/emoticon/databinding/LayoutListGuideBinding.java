/*
 * Gives typed access to the views of the layout_list_guide layout, whose root is a LinearLayout
 * holding one required TextView. Inflating leads into bind, which builds the binding only when
 * that TextView is found and otherwise throws with its resource name.
 */
package com.kakao.emoticon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kakao.emoticon.R;

public final class LayoutListGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvListGuide;

    private LayoutListGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView tvListGuide) {
        this.rootView = rootView;
        this.tvListGuide = tvListGuide;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutListGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutListGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params but is not attached to here; it is added afterwards
        // only if asked, so a null parent works only with attachToParent false.
        View root = inflater.inflate(R.layout.layout_list_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutListGuideBinding bind(@NonNull View rootView) {
        // Leaving the block reports the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.tv_list_guide;
            // If this lookup returns null, control leaves the block with id still set to
            // R.id.tv_list_guide, so the exception below names that view.
            TextView tvListGuide = (TextView) rootView.findViewById(id);
            if (tvListGuide == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a LinearLayout throws
            // ClassCastException rather than the missing-view error.
            return new LayoutListGuideBinding((LinearLayout) rootView, tvListGuide);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
