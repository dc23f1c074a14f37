/*
 * Shows a single fixed tile that opens the camera, with nothing to bind, so the goToCamera
 * callback is handed to the view holder once at creation and the holder wires it up.
 */
package com.jalroro.kakaowork.ui.mediapicker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.CameraQuickPickerItemBinding
import com.jalroro.kakaowork.ui.mediapicker.viewholder.CameraQuickPickerItemViewHolder

class CameraQuickPickerAdapter(val goToCamera: () -> Unit) :
    RecyclerView.Adapter<CameraQuickPickerItemViewHolder>() {

    override fun getItemCount(): Int {
        // There is always exactly one camera tile, whatever data the picker has.
        return 1
    }

    override fun onBindViewHolder(holder: CameraQuickPickerItemViewHolder, position: Int) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraQuickPickerItemViewHolder {
        val viewBinding = CameraQuickPickerItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.camera_quick_picker_item, parent, false)
        )
        return CameraQuickPickerItemViewHolder(viewBinding, goToCamera)
    }
}
