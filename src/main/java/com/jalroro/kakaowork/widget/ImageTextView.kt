/*
 * Compound view that inflates its icon-and-title layout into itself and fills it from styled
 * attributes once, at construction. setUp reads the title text, a title color that falls back to
 * R.color.secondary, an icon resource and an optional icon tint, and pushes them into the binding.
 * The TypedArray is recycled right after.
 */
package com.jalroro.kakaowork.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.jalroro.kakaowork.common.util.layoutInflater
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ImageTextViewBinding

class ImageTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = ImageTextViewBinding.inflate(layoutInflater, this, true)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView)
        setUp(typedArray)
        typedArray.recycle()
    }

    private fun setUp(typedArray: TypedArray?) {
        typedArray?.let {
            val title = it.getString(2)
            val color = it.getColor(
                    3,
                    ResourcesCompat.getColor(
                            it.resources, R.color.secondary, null
                    )
            )
            val icon = it.getResourceId(0, 0)
            val iconTint = it.getColor(1, 0)

            with(binding) {
                this.tvTitle.text = title
                this.tvTitle.setTextColor(color)
                this.ivIcon.setImageResource(icon)

                // A tint of 0 is the "not set" default, so the icon keeps its own colors; a fully
                // transparent tint therefore cannot be applied.
                if (iconTint != 0) {
                    this.ivIcon.imageTintList = ColorStateList.valueOf(iconTint)
                }
            }
        }
    }
}
