/*
 * Lays out the grid tray's cards as a non-scrolling grid. Its column count and card height follow
 * the participant count, the orientation and whether a screen share is active. onLayoutChildren
 * sets the span count before each layout pass. checkLayoutParams, which RecyclerView calls for
 * child params, sets each card's height to the list height divided by a row count. Both read the
 * tray's current flow values on every call.
 */
package io.teltevio.videoroomkit.widget;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import io.teltevio.videoroomkit.entity.ScreenShare;
import io.teltevio.videoroomkit.helper.UtilsKt;

import java.util.List;

public final class GridTrayLayoutManager extends GridLayoutManager {
    public final Context context;
    public final GridTray gridTray;

    public GridTrayLayoutManager(Context context, GridTray gridTray) {
        // Starts with one column. The real count is set in onLayoutChildren.
        super(context, 1);
        this.context = context;
        this.gridTray = gridTray;
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling is off.
        return false;
    }

    // Sizes each card so the visible rows fill the list height
    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams layoutParams) {
        if (layoutParams != null) {
            int height = this.gridTray.binding.rvCards.getHeight();
            boolean isLandscape = UtilsKt.isOrientationLandscape(this.context);
            ScreenShare screenShare = this.gridTray.screenShare.getValue();
            int size = ((List) this.gridTray.fsEventFlow.getValue()).size();
            // After this chain, size holds the row count. Portrait with 5 participants and no
            // share gives 3 rows, and landscape with 3 or 4 participants and a share keeps 3 or 4
            // rows. Zero participants falls into the last branch, so the divisor is never 0.
            if (size == 1) {
                size = 1;
            } else if (size != 2) {
                if (size == 3 || size == 4) {
                    if (!isLandscape || screenShare == null) {
                        size = 2;
                    }
                } else {
                    size = isLandscape ? screenShare == null ? 2 : 4 : screenShare != null ? 2 : size <= 6 ? 3 : 4;
                }
            } else if (isLandscape ? screenShare == null : screenShare != null) {
                size = 1;
            } else {
                size = 2;
            }
            // Integer division drops the remainder, so 1000 px over 3 rows gives 333 px per card.
            layoutParams.height = height / size;
        }
        // Returns true for any params, including null.
        return true;
    }

    // Picks the column count from orientation, participant count and screen share
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        boolean isLandscape = UtilsKt.isOrientationLandscape(this.context);
        ScreenShare screenShare = this.gridTray.screenShare.getValue();
        int size = ((List) this.gridTray.fsEventFlow.getValue()).size();
        // One participant always gets one column, and landscape with a share stays at one column.
        // Landscape without a share uses 2 columns for 2 to 4 participants, 3 for 5 or 6, and 4
        // otherwise. Portrait uses 2 columns, except for exactly 2 participants with no share.
        int spanCount = 1;
        if (size != 1) {
            if (isLandscape) {
                if (screenShare == null) {
                    if (size == 2 || size == 3 || size == 4) {
                        spanCount = 2;
                    } else if (size == 5 || size == 6) {
                        spanCount = 3;
                    } else {
                        spanCount = 4;
                    }
                }
            } else if (screenShare != null || size != 2) {
                spanCount = 2;
            }
        }
        setSpanCount(spanCount);
        // The span count is set before the super call so this pass uses it.
        super.onLayoutChildren(recycler, state);
    }
}
