package com.kakao.widget

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.kakao.agit.board.BackgroundImages
import com.kakao.agit.util.DensityUtils

/**
 * A dialog of the preset backgrounds (BackgroundImages.drawableIds) in a grid, under the title the
 * arguments name ("title"); the one at [selectedIndex] is marked, a tapped one goes to [listener].
 */
class BackgroundPickerFragment : DialogFragment() {
    var selectedIndex = -1
    var listener: ((Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val size = DensityUtils.dpToPx(64f)
        val grid = GridView(context)
        grid.numColumns = GridView.AUTO_FIT
        grid.columnWidth = size
        grid.adapter = object : BaseAdapter() {
            override fun getCount() = BackgroundImages.drawableIds.size
            override fun getItem(position: Int) = BackgroundImages.drawableIds[position]
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val image = (convertView as? ImageView) ?: ImageView(context)
                image.layoutParams = ViewGroup.LayoutParams(size, size)
                image.setImageResource(BackgroundImages.drawableIds[position])
                image.isSelected = position == selectedIndex
                image.alpha = if (position == selectedIndex) 0.5f else 1f
                return image
            }
        }
        grid.setOnItemClickListener { _, _, position, _ ->
            listener?.invoke(position)
            dismiss()
        }
        val builder = AlertDialog.Builder(context).setView(grid)
        val title = arguments?.getInt("title") ?: 0
        if (title != 0) {
            builder.setTitle(title)
        }
        return builder.create()
    }
}
