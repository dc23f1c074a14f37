/*
 * Keeps an invisible anchor child over the line holding the cursor of the wrapped BoardEditText,
 * and sets it as the edit's drop-down anchor, so the suggestions open at the typed line. Each text
 * change computes that line's rectangle in this layout's coordinates and stores it; onLayout then
 * moves the anchor to it.
 */
package com.jalroro.kakaowork.ui.main.workboard.components.edittext

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.jalroro.kakaowork.R

/**
 * board edit text 를 wrapping 하기 위한 Composite View
 */
class BoardEditTextLayout : FrameLayout {
    /**
     * Anchor rectangle in this layout's coordinates; it stays empty until the first text change,
     * and onLayout leaves the anchor alone while it is empty.
     */
    private var lineBounds = Rect()
    lateinit var edit: BoardEditText
    lateinit var anchor: View

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        edit = getChildAt(0) as BoardEditText
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // anchor 뷰는 EditText 의 현재 커서 위치에 위치해야 한다.
                val selectionStart = edit.selectionStart
                // The edit has no Layout before its first layout pass, so text changes at that
                // point are ignored.
                val line = edit.layout?.getLineForOffset(selectionStart) ?: return

                val lineBounds = Rect().also { edit.getLineBounds(line, it) }
                val (left, top) = edit.left to edit.top
                with(Rect()) {
                    // With density 2, dp16 is 32 and dp8 is 16: a line at 40..80 in an edit whose
                    // top is 10 and whose scrollY is 0 gives top 34 and bottom 106. The rectangle
                    // is therefore the line widened by 8dp above and below, and inset 16dp from
                    // the edit's left and right edges.
                    val dp16 = (16f * Resources.getSystem().displayMetrics.density).toInt()
                    val dp8 = (8f * Resources.getSystem().displayMetrics.density).toInt()
                    this.left = left + dp16
                    this.top = top + lineBounds.top - (edit.scrollY + dp8)
                    this.right = edit.width + left - dp16
                    this.bottom = top + lineBounds.bottom - edit.scrollY + dp8

                    // 라인 바운드가 변경된 경우에만 레이아웃을 다시 잡아야됨.
                    if (this != this@BoardEditTextLayout.lineBounds) {
                        this@BoardEditTextLayout.lineBounds = this
                        requestLayout()
                    }
                }
            }
            override fun afterTextChanged(s: Editable) = Unit
        })
        anchor = View(context)
        anchor.id = R.id.board_edit_anchor_view
        addView(anchor)
        edit.dropDownAnchor = R.id.board_edit_anchor_view
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!lineBounds.isEmpty) {
            anchor.layout(lineBounds.left, lineBounds.top, lineBounds.right, lineBounds.bottom)
        }
    }
}
