/*
 * Holds the phone numbers for the call list sheet, and the view holder type that CallListAdapter
 * binds each number into.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.databinding.SimpleTextItemBinding

class CallListBottomSheetFactory(val callList: List<String>) {
  class PhoneNumberViewHolder(val binding: SimpleTextItemBinding) : RecyclerView.ViewHolder(binding.rootView)

}
