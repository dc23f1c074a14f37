package com.jalroro.kakaowork.widget.recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts [spacing] pixels between the items of a horizontal list. */
class HorizontalSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		if (parent.getChildAdapterPosition(view) > 0) {
			outRect.left = spacing
		}
	}
}
