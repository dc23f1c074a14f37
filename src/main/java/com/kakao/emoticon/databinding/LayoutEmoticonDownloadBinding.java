/*
 * Gives typed access to the views of the layout_emoticon_download layout. Both inflate overloads
 * build the tree and pass it to bind, which finds the RecyclerView by ID and treats the root
 * itself as the pull-to-refresh layout. The object holds only final references, so once it is
 * built there is no state to manage and no call order to follow.
 */
package com.kakao.emoticon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.emoticon.R;
import com.kakao.emoticon.ui.widget.EmoticonPullToRefreshLayout;

public final class LayoutEmoticonDownloadBinding implements ViewBinding {
    @NonNull
    private final EmoticonPullToRefreshLayout rootView;

    @NonNull
    public final RecyclerView rvDownload;

    /**
     * This is the same object as rootView, because bind assigns the root to both fields; there is
     * no separate child view for this role.
     */
    @NonNull
    public final EmoticonPullToRefreshLayout swipeLayout;

    private LayoutEmoticonDownloadBinding(@NonNull EmoticonPullToRefreshLayout rootView,
            @NonNull RecyclerView rvDownload, @NonNull EmoticonPullToRefreshLayout swipeLayout) {
        this.rootView = rootView;
        this.rvDownload = rvDownload;
        this.swipeLayout = swipeLayout;
    }

    @Override
    @NonNull
    public EmoticonPullToRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmoticonDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmoticonDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout params from the
        // parent without adding the view; the add is done by hand below, so parent must not be
        // null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_emoticon_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmoticonDownloadBinding bind(@NonNull View rootView) {
        // Leaving the block reports the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.rv_download;
            RecyclerView rvDownload = (RecyclerView) rootView.findViewById(id);
            if (rvDownload == null) {
                break missingId;
            }

            // No lookup is needed because the root is the swipe layout; a root of any other type
            // throws ClassCastException here instead of the missing-view exception.
            EmoticonPullToRefreshLayout swipeLayout = (EmoticonPullToRefreshLayout) rootView;

            return new LayoutEmoticonDownloadBinding((EmoticonPullToRefreshLayout) rootView, rvDownload,
                    swipeLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
