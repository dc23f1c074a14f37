/*
 * Spaces a three-column grid evenly by splitting each horizontal gap between neighbouring items
 * and adding a top gap to every row but the first.
 */
package com.jalroro.kakaowork.widget.recyclerview.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val horizontalSpacing: Int
) : RecyclerView.ItemDecoration() {

    private val spanCount = 3
    private val verticalSpacing = horizontalSpacing
    /**
     * With includeEdge fixed to false, only the else branch below runs.
     */
    private val includeEdge = false

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column

        if (includeEdge) {
            outRect.left =
                horizontalSpacing - column * horizontalSpacing / spanCount
            outRect.right =
                (column + 1) * horizontalSpacing / spanCount
            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing
            }
            outRect.bottom = verticalSpacing // item bottom
        } else {
            // Column c gets left c*s/3 and right s-(c+1)*s/3, so adjacent gaps sum to s: with s 30
            // the columns get 0/20, 10/10 and 20/0.
            outRect.left = column * horizontalSpacing / spanCount
            outRect.right =
                horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
            if (position >= spanCount) {
                outRect.top = verticalSpacing // item top
            }
        }
    }
}
