/*
 * Renders a workboard post search result and opens the post detail when tapped. As in the board
 * rows, the listener in init reads the item bound at tap time. onBind fills in the author avatar,
 * the highlighted plain-text content, the author name, the elapsed time, the board title and the
 * divider.
 */
package com.jalroro.kakaowork.ui.search.viewholder

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.search.HighlightHint
import com.jalroro.kakaowork.data.source.remote.model.workboard.toPlain
import com.jalroro.kakaowork.databinding.SearchPostItemBinding
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.glide.profile
import com.jalroro.kakaowork.internal.apply
import com.jalroro.kakaowork.ui.main.workboard.components.Utils
import com.jalroro.kakaowork.ui.main.workboard.components.startPostDetail
import com.jalroro.kakaowork.ui.search.item.SearchPostItem

class SearchPostViewHolder(val binding: SearchPostItemBinding) :
    SearchResultViewHolder(binding.rootView) {

    init {
        binding.rootView.setOnClickListener { view ->
            (_item as? SearchPostItem)?.let {
                Analytics.event("통합검색_워크보드탭", "게시글 검색결과 클릭", null)
                view.context.startPostDetail(it.post)
            }
        }
    }

    override fun onBind() {
        (_item as? SearchPostItem)?.let {
            with(Glide.with(binding.ivProfile) as GlideRequests) {
                // A post with no user passes a null image URL and an id of 0L to profile.
                profile(load(it.post.user?.imageUrl), binding.ivProfile.context, it.post.user?.id ?: 0L, false).into(binding.ivProfile)
            }
            // The content is turned into plain text with toPlain before highlighting, and null
            // content passes null.
            binding.tvTitle.text = it.highlightDtos.apply(itemView.context, HighlightHint.TEXT, it.post.content?.toPlain())
            binding.tvUserName.text = it.post.user?.displayName
            // The modified time is used when present, otherwise the creation time.
            binding.tvMessageSentAt.text = Utils.elapseTimeFormat(binding.rootView.context, it.post.modifiedAt ?: it.post.createdAt)
            binding.tvConvoName.text = it.post.board.title
            // The divider is hidden on the item flagged as last.
            binding.divider.isVisible = !it.isLast
        }
    }
}
