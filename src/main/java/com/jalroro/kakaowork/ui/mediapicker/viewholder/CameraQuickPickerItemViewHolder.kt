/*
 * Sizes the camera shortcut cell to a fraction of the display's shorter side and, on a tap, logs
 * an analytics event and then runs goToCamera.
 */
package com.jalroro.kakaowork.ui.mediapicker.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.databinding.CameraQuickPickerItemBinding
import com.jalroro.kakaowork.internal.MetricUtil

import kotlin.math.min

class CameraQuickPickerItemViewHolder(binding: CameraQuickPickerItemBinding, val goToCamera: () -> Unit) :
    RecyclerView.ViewHolder(binding.rootView) {

    init {
        binding.rootView.apply {
            val rootLayoutParams = layoutParams
            val displaySize = MetricUtil.getDisplaySize(context)
            val displayMinSize = min(displaySize.width, displaySize.height)
            // The width is 40% of the shorter display side; for example, a 1080x2340 display gives
            // 432 px. If the root has no layout params, the width is not set.
            rootLayoutParams?.width = (displayMinSize * 0.4).toInt()
            layoutParams = rootLayoutParams
        }
        binding.cameraPicker.apply {
            setOnClickListener {
                // The logged size turns the cell width from pixels into dp by dividing by the
                // display density.
                Analytics.event("사진 선택", "사진 촬영 클릭", mapOf("size" to (binding.rootView.layoutParams.width / binding.rootView.resources.displayMetrics.density).toInt()))
                goToCamera.invoke()
            }
        }
    }
}
