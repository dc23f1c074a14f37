/*
 * Serves several values through one no-argument function, with the branch chosen by classId over a
 * single captured object. The values are a grid tray card adapter for a context, a socket's
 * account id, and an inflated, fully bound image detail layout. The others are the shortcut list
 * carried in an activity's intent and a search filter adapter. Each call does the work again and
 * nothing is cached here, so two calls give two separate adapters or bindings. The captured object
 * must be the type that the selected branch casts it to.
 */
package io.teltevio.videoroomkit.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket;
import com.jalroro.kakaowork.databinding.ImageDetailActivityBinding;
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity;
import com.jalroro.kakaowork.ui.main.bot.ShortcutListActivity;
import com.jalroro.kakaowork.ui.search.result.SearchResultFragment;
import com.jalroro.kakaowork.widget.CircleProgressbar;
import com.jalroro.kakaowork.widget.recyclerview.PagerRecyclerView;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class GridTrayLambda0 implements Function0 {
    /**
     * Cases 0 to 3 have their own branches, and every other value falls through to the search
     * filter adapter.
     */
    public final int classId;
    /**
     * Its type is checked only by the cast in the selected branch when invoke runs.
     */
    public final Object captured;

    public GridTrayLambda0(Object captured, int classId) {
        this.classId = classId;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // Builds a new adapter on each call, with the captured value as its context.
                return new GridTray.CardAdapter((Context) this.captured);
            case 1:
                // Reads the field at call time, so the next call sees any later change to the
                // socket's accountId.
                return ((RTSocket) this.captured).accountId;
            case 2: {
                ImageDetailActivity imageDetailActivity = (ImageDetailActivity) this.captured;
                // Inflates with no parent and attachToRoot false. The root comes back detached and
                // without parent layout params.
                View root = imageDetailActivity.getLayoutInflater()
                        .inflate(R.layout.image_detail_activity, null, false);
                // Binds every required child; the first missing one is reported by id
                int missingId;
                // Each step records the id it is about to look up before the lookup, so breaking
                // out leaves missingId on the view that was not found. For example, if
                // bottom_layout is absent, the block stops with missingId equal to
                // R.id.bottom_layout and the throw below names it.
                bind: {
                    missingId = R.id.app_bar;
                    // The app bar is only checked for presence and is not passed to the binding.
                    if ((AppBarLayout) ViewBindings.findChildViewById(root, missingId) == null) {
                        break bind;
                    }
                    missingId = R.id.bottom_layout;
                    LinearLayout bottomLayout = ViewBindings.findChildViewById(root, missingId);
                    if (bottomLayout == null) {
                        break bind;
                    }
                    missingId = R.id.empty_view;
                    TextView emptyView = ViewBindings.findChildViewById(root, missingId);
                    if (emptyView == null) {
                        break bind;
                    }
                    missingId = R.id.ib_file_name;
                    AppCompatTextView fileName = ViewBindings.findChildViewById(root, missingId);
                    if (fileName == null) {
                        break bind;
                    }
                    missingId = R.id.ib_forward;
                    ImageButton forwardButton = ViewBindings.findChildViewById(root, missingId);
                    if (forwardButton == null) {
                        break bind;
                    }
                    missingId = R.id.ib_more;
                    ImageButton moreButton = ViewBindings.findChildViewById(root, missingId);
                    if (moreButton == null) {
                        break bind;
                    }
                    missingId = R.id.ib_save;
                    ImageButton saveButton = ViewBindings.findChildViewById(root, missingId);
                    if (saveButton == null) {
                        break bind;
                    }
                    missingId = R.id.ib_show_chat;
                    ImageButton showChatButton = ViewBindings.findChildViewById(root, missingId);
                    if (showChatButton == null) {
                        break bind;
                    }
                    missingId = R.id.ib_show_workboard;
                    ImageButton showWorkboardButton = ViewBindings.findChildViewById(root, missingId);
                    if (showWorkboardButton == null) {
                        break bind;
                    }
                    missingId = R.id.ib_update_time;
                    AppCompatTextView updateTime = ViewBindings.findChildViewById(root, missingId);
                    if (updateTime == null) {
                        break bind;
                    }
                    missingId = R.id.iv_cancel_download;
                    LinearLayout cancelDownload = ViewBindings.findChildViewById(root, missingId);
                    if (cancelDownload == null) {
                        break bind;
                    }
                    missingId = R.id.layout_download_complete;
                    LinearLayout downloadComplete = ViewBindings.findChildViewById(root, missingId);
                    if (downloadComplete == null) {
                        break bind;
                    }
                    missingId = R.id.layout_download_status;
                    ConstraintLayout downloadStatus = ViewBindings.findChildViewById(root, missingId);
                    if (downloadStatus == null) {
                        break bind;
                    }
                    missingId = R.id.layout_image_bundle_preview;
                    ComposeView imageBundlePreview = ViewBindings.findChildViewById(root, missingId);
                    if (imageBundlePreview == null) {
                        break bind;
                    }
                    missingId = R.id.layout_progress;
                    ConstraintLayout progressLayout = ViewBindings.findChildViewById(root, missingId);
                    if (progressLayout == null) {
                        break bind;
                    }
                    missingId = R.id.lottie_imageDetail_downloading;
                    LottieAnimationView downloadingAnimation = ViewBindings.findChildViewById(root, missingId);
                    if (downloadingAnimation == null) {
                        break bind;
                    }
                    missingId = R.id.progress;
                    CircleProgressbar progress = ViewBindings.findChildViewById(root, missingId);
                    if (progress == null) {
                        break bind;
                    }
                    missingId = R.id.rv_image_view;
                    PagerRecyclerView imageList = ViewBindings.findChildViewById(root, missingId);
                    if (imageList == null) {
                        break bind;
                    }
                    missingId = R.id.tool_container;
                    LinearLayout toolContainer = ViewBindings.findChildViewById(root, missingId);
                    if (toolContainer == null) {
                        break bind;
                    }
                    missingId = R.id.toolbar;
                    Toolbar toolbar = ViewBindings.findChildViewById(root, missingId);
                    if (toolbar == null) {
                        break bind;
                    }
                    missingId = R.id.tv_download_complete;
                    // Like the app bar, this view must exist but is not kept in the binding.
                    if ((TextView) ViewBindings.findChildViewById(root, missingId) == null) {
                        break bind;
                    }
                    missingId = R.id.tv_download_index;
                    TextView downloadIndex = ViewBindings.findChildViewById(root, missingId);
                    if (downloadIndex == null) {
                        break bind;
                    }
                    missingId = R.id.tv_origin_viewer;
                    TextView originViewer = ViewBindings.findChildViewById(root, missingId);
                    if (originViewer == null) {
                        break bind;
                    }
                    // Reached only when every lookup succeeds. The root is cast to
                    // CoordinatorLayout, so a layout with any other root type throws
                    // ClassCastException here.
                    return new ImageDetailActivityBinding((CoordinatorLayout) root,
                            bottomLayout, emptyView, fileName, forwardButton, moreButton,
                            saveButton, showChatButton, showWorkboardButton, updateTime,
                            cancelDownload, downloadComplete, downloadStatus, imageBundlePreview,
                            progressLayout, downloadingAnimation, progress, imageList,
                            toolContainer, toolbar, downloadIndex, originViewer);
                }
                // Reached only by breaking out of the block. getResourceName gives the full
                // package:type/name form of the id, which goes into the message.
                String resourceName = root.getResources().getResourceName(missingId);
                // Throws instead of returning null, so a layout missing any required child fails
                // at inflation rather than at a later use.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 3: {
                ShortcutListActivity shortcutListActivity = (ShortcutListActivity) this.captured;
                // Reads the extra stored under the key shortcut_list. If the extra is absent, the
                // cast passes null through. If it holds a Serializable that is not a List, the
                // cast throws ClassCastException.
                Serializable serializableExtra = shortcutListActivity.getIntent().getSerializableExtra("shortcut_list");
                return (List) serializableExtra;
            }
            default: {
                SearchResultFragment searchResultFragment = (SearchResultFragment) this.captured;
                // Creates an inner-class instance bound to the captured fragment, so the adapter
                // can reach that fragment's members.
                return searchResultFragment.new FilterAdapter();
            }
        }
    }
}
