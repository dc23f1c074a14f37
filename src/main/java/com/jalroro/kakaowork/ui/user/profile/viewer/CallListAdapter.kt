/*
 * Shows each phone number string from the factory's callList as one text row in a bottom sheet.
 * Tapping a row dismisses the sheet dialog and passes that number to openDialer on the row's
 * context.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.SimpleTextItemBinding

class CallListAdapter(private val factory: CallListBottomSheetFactory,
                      private val dialog: BottomSheetDialog): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  override fun getItemCount(): Int {
    return factory.callList.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // This cast relies on every holder coming from onCreateViewHolder below, which only builds
    // PhoneNumberViewHolder.
    val phoneNumberViewHolder = holder as CallListBottomSheetFactory.PhoneNumberViewHolder
    val callListABDN = factory.callList[position]
    phoneNumberViewHolder.binding.tvTitle.text = callListABDN
    phoneNumberViewHolder.itemView.setOnClickListener {
      // The sheet is dismissed before openDialer is called with the tapped number.
      dialog.dismiss()
      it.context.openDialer(callListABDN)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return CallListBottomSheetFactory.PhoneNumberViewHolder(SimpleTextItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.simple_text_item, parent, false)))
  }
}
