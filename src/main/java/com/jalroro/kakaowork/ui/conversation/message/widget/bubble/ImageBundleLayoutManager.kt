/*
 * Lays out an image bundle on a 6-span vertical grid, so each row holds either three items at span
 * 2 or two items at span 3. The span of each item depends only on the total item count and on
 * which group of three its position falls in. When the count is not a multiple of three, the
 * leftover items go into two-item rows at the end.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.internal.BundleRow

internal class ImageBundleLayoutManager(
    context: Context
) : GridLayoutManager(context, 6, RecyclerView.VERTICAL, false) {

    init {
        this.spanSizeLookup = object : SpanSizeLookup() {
            // Called for each position; itemCount is read on every call, so spans follow the
            // current count.
            override fun getSpanSize(position: Int): Int {
                val totalCount = itemCount
                val maxHeightCount = (totalCount / 3) + 1
                // Shadows the parameter with a 1-based group index: positions 0-2 are group 1,
                // positions 3-5 are group 2.
                val position = (position / 3) + 1
                
                // For example, 5 items: 5 % 3 = 2 and maxHeightCount = 2. Items 0-2 get span 2,
                // and items 3-4 get span 3.
                val columnCount = when (totalCount % 3) {
                    0 -> {
                        BundleRow.THREE
                    }
                    // With a remainder of 1, the last two groups go to two-item rows. For example,
                    // 7 items give positions 0-2 span 2 and positions 3-6 two rows of two, while 4
                    // items give two rows of two. A single item gets span 3 and takes half a row.
                    1 -> {
                        when {
                            position >= maxHeightCount - 1 -> {
                                BundleRow.TWO
                            }
                            else -> {
                                BundleRow.THREE
                            }
                        }
                    }
                    2 -> {
                        when {
                            position == maxHeightCount -> {
                                BundleRow.TWO
                            }
                            else -> {
                                BundleRow.THREE
                            }
                        }
                    }
                    else -> throw IllegalArgumentException()
                }

                // Maps each row kind to a share of the 6 spans: two items per row take 3 each,
                // three items per row take 2 each.
                return when (columnCount) {
                    BundleRow.TWO -> 3
                    BundleRow.THREE -> 2
                }
            }
        }
    }
}
