/*
 * Renders a suggested board row and opens that board's home when tapped. The init listener reads
 * the item bound at tap time. onBind sets the squircle background image, the thumbnail and the
 * plain title, while the board search row highlights its title and adds a description.
 */
package com.jalroro.kakaowork.ui.search.viewholder

import com.bumptech.glide.Glide
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.databinding.SuggestBoardItemBinding
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.glide.squircle
import com.jalroro.kakaowork.ui.main.workboard.components.startBoardHome
import com.jalroro.kakaowork.ui.search.item.SuggestBoardItem

class SuggestBoardViewHolder(val binding: SuggestBoardItemBinding) :
    SearchResultViewHolder(binding.rootView) {

    init {
        binding.rootView.setOnClickListener { view ->
            (_item as? SuggestBoardItem)?.let {
                // The event is logged before navigation, under a category label different from the
                // one the board search row uses.
                Analytics.event("통합검색_워크보드또는메시지탭", "보드 검색결과 클릭", null)
                view.context.startBoardHome(it.board.id)
            }
        }
    }

    override fun onBind() {
        (_item as? SuggestBoardItem)?.let {
            with(Glide.with(binding.ivProfile) as GlideRequests) {
                squircle(load(it.board.backgroundImageUrl), binding.ivProfile.context).into(binding.ivProfile)
            }
            with(Glide.with(binding.ivIcon) as GlideRequests) {
                load(it.board.thumbnailUrl).into(binding.ivIcon)
            }
            binding.tvTitle.text = it.board.title
        }
    }
}
