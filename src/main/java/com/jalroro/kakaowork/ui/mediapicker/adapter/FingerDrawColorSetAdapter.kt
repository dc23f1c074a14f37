/*
 * Lists the finger-draw colors as circular swatches and marks the one at checkedPosition as
 * selected. Each bind attaches a ColorSetItemOnClickListener holding the row's index and color,
 * and that listener updates checkedPosition and refreshes this adapter.
 */
package com.jalroro.kakaowork.ui.mediapicker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.databinding.CircleColorItemLayoutBinding

class FingerDrawColorSetAdapter(items: ArrayList<Int>, val itemClickListener: ColorItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at 0, so the first color shows as selected until another is tapped.
     */
    var checkedPosition = 0
    val items: List<Int> = items

    class ColorSetItemViewHolder(val viewBinding: CircleColorItemLayoutBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        val holder = viewHolder as ColorSetItemViewHolder
        val color = items[index]
        holder.viewBinding.colorSetItemView.setColor(color)

        val isSelected = (index == checkedPosition)
        holder.viewBinding.colorSetItemView.isSelected = isSelected

        // A new listener is set on every bind so that it always holds this row's current index and
        // color.
        holder.viewBinding.colorSetItemView.setOnClickListener(ColorSetItemOnClickListener(this, index, color))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return ColorSetItemViewHolder(
                CircleColorItemLayoutBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                )
        )
    }

    /**
     * Has no methods; ColorSetItemOnClickListener only checks whether the instance is a
     * FingerDrawActivity.
     */
    interface ColorItemClickListener {
    }
}
