/*
 * Lists background color choices as swatch rows. Each row shows its color, shows a label only on
 * the row equal to defaultColor, and is checked only when it equals selectedColor. Clicks pass the
 * color to listener. Changing either public var redraws nothing until the caller asks the adapter
 * to rebind.
 */
package com.jalroro.kakaowork.ui.setting.conversation.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.databinding.ConvoBgColorItemBinding
import com.jalroro.kakaowork.internal.colorRes

class ConvoBgColorAdapter(
    val colorTypes : ArrayList<ConvoBgColorType>,
    val listener: (ConvoBgColorType) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectedColor : ConvoBgColorType = ConvoBgColorType.DEFAULT
    var defaultColor : ConvoBgColorType = ConvoBgColorType.DEFAULT

    override fun getItemCount(): Int = colorTypes.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ConvoBgColorItemViewHolder.
        val item = holder as ConvoBgColorItemViewHolder
        val color = colorTypes[position]

        item.viewBinding.apply {
            tvBgColor.visibility = if (defaultColor == color) View.VISIBLE else View.GONE
            ivBgColor.setBackgroundColor(
                ContextCompat.getColor(ivBgColor.context, color.colorRes())
            )

            cbBgColor.isChecked = color == selectedColor
        }
        // Setting the listener on every bind replaces the previous one, so a recycled row reports
        // the color it now shows.
        item.itemView.setOnClickListener {
            listener(color)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ConvoBgColorItemViewHolder(
            ConvoBgColorItemBinding.inflate(LayoutInflater.from(parent.context),
            parent,
            false))
    }
}
