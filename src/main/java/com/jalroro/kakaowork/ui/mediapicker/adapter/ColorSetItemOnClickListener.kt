/*
 * Handles a tap on a finger-draw color swatch. It only acts when the color adapter's listener is a
 * FingerDrawActivity. It logs an analytics event naming the color and whether the pen or
 * highlighter button is selected, moves the adapter's checked mark, sets the pen color and
 * re-applies the pen size.
 */
package com.jalroro.kakaowork.ui.mediapicker.adapter

import android.view.View
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.mediapicker.FingerDrawActivity

class ColorSetItemOnClickListener(val adapter: FingerDrawColorSetAdapter, val position: Int, val color: Int): View.OnClickListener {
    override fun onClick(view: View) {
        (adapter.itemClickListener as? FingerDrawActivity)?.let {
            val colors = it.resources.getStringArray(R.array.finger_draw_colors)
            // The tapped position is used as an index into finger_draw_colors, so the color list and
            // that array must stay the same length.
            val colorName = colors[position]
            // The analytics label depends only on whether the pen button is selected; any other
            // state counts as highlighter.
            val type = if (it.viewBinding.btnPen.isSelected) {
                "펜"
            } else {
                "형광펜"
            }
            Analytics.event(
                "사진 편집_그리기",
                "색상 선택 클릭",
                mapOf(
                    "option" to colorName,
                    "select" to type
                )
            )
            it.colorSetAdapter.checkedPosition = position
            it.viewBinding.fingerDrawView.penColor = color
            // A full refresh redraws every swatch so that the previously checked one loses its
            // selected state.
            it.colorSetAdapter.notifyDataSetChanged()
            val penSize = (40 * it.resources.displayMetrics.density).toInt()
            val borderSize = (6 * it.resources.displayMetrics.density).toInt()
            val fingerDrawView = it.viewBinding.fingerDrawView
            // The size resolves to penSize, since borderSize is subtracted and then added back; at
            // density 2 that gives 80 − 12 + 12 = 80 px.
            fingerDrawView.setDrawingPenSize(
                (penSize - borderSize).toFloat() + borderSize,
                fingerDrawView.penColor,
                true,
                true
            )
        }
    }
}
