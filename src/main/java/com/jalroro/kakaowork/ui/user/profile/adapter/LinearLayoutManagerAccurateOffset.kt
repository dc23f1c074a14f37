/*
 * Reports a vertical scroll offset for lists whose rows differ in height. After each layout pass
 * it remembers each visible item's height by position, and the offset adds up the remembered
 * heights above the first visible child. An item never laid out counts as zero.
 */
package com.jalroro.kakaowork.ui.user.profile.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerAccurateOffset(context: Context?) : LinearLayoutManager(context) {
    // Last measured height of each laid-out item, keyed by adapter position
    private val itemHeights = mutableMapOf<Int, Int>()

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }

        val firstChild = getChildAt(0) ?: return 0
        val itemPosition = getPosition(firstChild)
        // The first child's top may sit above the list, so its negative y adds the hidden part.
        // For example, first visible position 2 at y = -30 with heights 100 and 120 gives 30 + 100
        // + 120 = 250.
        var itemOffset: Int = -firstChild.y.toInt()

        if (itemPosition > 0) {
            for (i in 0 until itemPosition) {
                itemOffset += itemHeights[i] ?: 0
            }
        }

        return itemOffset
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        val count: Int = childCount
        if (count > 0) {
            for (i in 0 until count) {
                val child = getChildAt(i) ?: continue
                // The height is overwritten on every pass, so later offsets use the newest size.
                itemHeights[getPosition(child)] = child.height
            }
        }
    }
}
