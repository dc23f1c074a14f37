/*
 * Spaces an image bundle laid out as rows of three, with the trailing items in rows of two when
 * the count is not a multiple of three. The row kind sets the top gap, and whether the item starts
 * its row sets the left gap.
 */
package com.jalroro.kakaowork.widget.recyclerview.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.internal.BundleRow

class ImageBundleItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter ?: return
        val itemCount = adapter.itemCount
        val lastLine = (itemCount / 3) + 1
        val currentLine = (position / 3) + 1

        // Remainder 1 makes the last two lines pairs (7 items: 3+2+2), while remainder 2 makes
        // only the last line a pair (8 items: 3+3+2).
        val row = when (itemCount % 3) {
            0 -> BundleRow.THREE
            1 -> {
                if (currentLine >= lastLine - 1) BundleRow.TWO else BundleRow.THREE
            }

            2 -> {
                if (currentLine == lastLine) BundleRow.TWO else BundleRow.THREE
            }

            else -> throw IllegalArgumentException()
        }
        when (row) {
            BundleRow.THREE -> {
                if (position > 2) {
                    outRect.top = spacing
                }
            }

            BundleRow.TWO -> {
                if (position > 1) {
                    outRect.top = spacing
                }
            }
        }

        var tempItemCount = itemCount
        while (tempItemCount != 0) {
            if (tempItemCount % 3 == 0) {
                // column
                if (position % 3 == 0) {
                    break
                }
            } else {
                // Peels one pair off the end per pass: for 7 items, position 4 gets index -1, then
                // 1, which is odd, so it gets a left gap.
                tempItemCount -= 2
                val index = position - tempItemCount
                if (index < 0) continue
                if (index % 2 == 0) {
                    break
                }
            }

            outRect.left = spacing
            break
        }
    }
}
