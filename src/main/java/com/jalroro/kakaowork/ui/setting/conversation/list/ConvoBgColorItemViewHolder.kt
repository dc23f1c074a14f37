/*
 * Wraps a color item binding so the adapter can reach its views, with the binding's root used as
 * itemView.
 */
package com.jalroro.kakaowork.ui.setting.conversation.list

import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.databinding.ConvoBgColorItemBinding

class ConvoBgColorItemViewHolder(val viewBinding: ConvoBgColorItemBinding) :
    RecyclerView.ViewHolder(viewBinding.root)
