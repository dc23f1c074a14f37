/*
 * Renders a board search result row and opens that board's home when tapped. The click listener is
 * set once in init but reads the currently bound item at tap time, so a recycled holder opens
 * whichever board it shows now. onBind fills in the squircle background image, the thumbnail, the
 * highlighted title and the description.
 */
package com.jalroro.kakaowork.ui.search.viewholder

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.search.HighlightHint
import com.jalroro.kakaowork.databinding.SearchBoardItemBinding
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.internal.apply
import com.jalroro.kakaowork.glide.squircle
import com.jalroro.kakaowork.ui.main.workboard.components.startBoardHome
import com.jalroro.kakaowork.ui.search.item.SearchBoardItem

class SearchBoardViewHolder(val binding: SearchBoardItemBinding) :
    SearchResultViewHolder(binding.rootView) {

    init {
        binding.rootView.setOnClickListener { view ->
            (_item as? SearchBoardItem)?.let {
                Analytics.event("통합검색_워크보드탭", "보드 검색결과 클릭", null)
                view.context.startBoardHome(it.board.id)
            }
        }
    }

    override fun onBind() {
        (_item as? SearchBoardItem)?.let {
            with (Glide.with(binding.ivProfile) as GlideRequests) {
                squircle(load(it.board.backgroundImageUrl), binding.ivProfile.context).into(binding.ivProfile)
            }
            with (Glide.with(binding.ivIcon) as GlideRequests) {
                load(it.board.thumbnailUrl).into(binding.ivIcon)
            }
            binding.tvTitle.text = it.highlightDtos.apply(itemView.context, HighlightHint.TEXT, it.board.title)
            binding.tvDescription.text = it.highlightDtos.apply(itemView.context, HighlightHint.TEXT, it.board.description)
            // The description view is hidden when the text is null, empty or whitespace only.
            binding.tvDescription.isVisible = !it.board.description.isNullOrBlank()
        }
    }
}
