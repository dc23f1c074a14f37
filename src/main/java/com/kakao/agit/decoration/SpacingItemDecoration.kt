package com.kakao.agit.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R

/**
 * Space below each row of a workboard list, [spacing] pixels (8dp by default); the first [headerCount] rows (a
 * list's header) get none.
 */
class SpacingItemDecoration @JvmOverloads constructor(
    context: Context,
    private val spacing: Int = context.resources.getDimensionPixelSize(R.dimen.workboard_dimen_8),
    private val headerCount: Int = 0,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position < headerCount) {
            outRect.setEmpty()
        } else {
            outRect.set(0, 0, 0, spacing)
        }
    }
}
