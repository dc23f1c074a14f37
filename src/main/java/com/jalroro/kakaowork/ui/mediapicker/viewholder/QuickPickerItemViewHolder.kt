/*
 * Holds one cell of the quick media picker and draws its picked state. Width is fixed once, when
 * the holder is built, and does not change on later binds. The shared pager view model and the
 * goToPager callback are exposed so that the click listeners can reach them through the holder.
 */
package com.jalroro.kakaowork.ui.mediapicker.viewholder

import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.media.MediaItem
import com.jalroro.kakaowork.databinding.QuickPickerPagerItemBinding
import com.jalroro.kakaowork.internal.MetricUtil
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerPagerViewModel
import kotlin.math.min

class QuickPickerItemViewHolder(
    val viewBinding: QuickPickerPagerItemBinding,
    val mediaPickerPagerViewModel: MediaPickerPagerViewModel,
    val goToPager: (Int) -> Unit,
) : RecyclerView.ViewHolder(viewBinding.root) {

    init {
        // Item width is 40% of the shorter display side
        val layoutParams = viewBinding.root.layoutParams
        val displaySize = MetricUtil.getDisplaySize(viewBinding.root.context)

        // Worked example: a 1080 x 2400 display gives a shorter side of 1080, so the width is 432.
        val smallLength = min(displaySize.width, displaySize.height)
        // The safe call leaves the width unset when the root has no layout params.
        layoutParams?.width = (smallLength * 0.4).toInt()
        viewBinding.root.layoutParams = layoutParams
    }

    /**
     * Reads only isCheckedState and selectedOrder, so callers must update both before calling
     * this.
     */
    fun settingViewState(item: MediaItem) {
        if (item.isCheckedState) {
            // SRC_OVER draws the color over the preview to dim a picked item.
            viewBinding.previewPickMedia.setColorFilter(ContextCompat.getColor(viewBinding.previewPickMedia.context, R.color.ico_top_60), PorterDuff.Mode.SRC_OVER)
        } else {
            viewBinding.previewPickMedia.colorFilter = null
        }
        viewBinding.checkboxPickMedia.isChecked = item.isCheckedState

        // Order 0 means not picked and shows empty text, while order 2 shows "2".
        val pickedOrderTxt = if (item.selectedOrder > 0) item.selectedOrder.toString() else ""
        viewBinding.checkboxPickMedia.text = pickedOrderTxt
    }
}
