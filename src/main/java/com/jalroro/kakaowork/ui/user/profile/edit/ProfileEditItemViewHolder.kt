/*
 * Holds a ListSimpleItemBinding for one RecyclerView row and uses the binding's rootView as the
 * item view.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.databinding.ListSimpleItemBinding

class ProfileEditItemViewHolder(val binding: ListSimpleItemBinding) :
    RecyclerView.ViewHolder(binding.rootView)
