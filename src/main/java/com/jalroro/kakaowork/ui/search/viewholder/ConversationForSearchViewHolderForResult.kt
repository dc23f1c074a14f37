/*
 * Maps the full search-result layout's binding onto BindingAdapter, so
 * ConversationForSearchViewHolder can render it. Every member is backed by a real view, so each
 * optional step in onBind takes effect for result rows: date, preview, emoticon, unread count,
 * pin, alarm, error icon, input lock and admission label. The views are read once at construction
 * and kept.
 */
package com.jalroro.kakaowork.ui.search.viewholder

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.kakao.emoticon.ui.widget.EmoticonView
import com.jalroro.kakaowork.databinding.SearchResultConvoItemBinding

class ConversationForSearchViewHolderForResult(
    binding: SearchResultConvoItemBinding,
) : ConversationForSearchViewHolder.BindingAdapter {
    override val root: ConstraintLayout = binding.root
    override val name: TextView = binding.tvName
    override val type: AppCompatTextView = binding.tvType
    /**
     * Declared non-null here; the holder reads it through the interface's nullable type, so its
     * null guards always find a view.
     */
    override val message: TextView = binding.tvMessage
    override val emoticon: EmoticonView = binding.emEmoticon
    override val count: TextView = binding.tvCount
    override val badgeCount: TextView = binding.tvBadgeCount
    override val date: TextView = binding.tvDate
    override val pin: AppCompatImageView = binding.ivPin
    override val alarm: AppCompatImageView = binding.ivAlarm
    override val badgeError: AppCompatImageView = binding.ivBadgeError
    override val profile: AppCompatImageView = binding.ivProfile
    override val profileWorkStatusBadge: AppCompatImageView = binding.ivProfileWorkStatusBadge
    override val profileDim: AppCompatImageView = binding.ivProfileDim
    override val tvSpaceBadge: AppCompatImageView = binding.tvSpaceBadge
    override val tvAdmissionConfirmation: TextView = binding.tvAdmissionConfirmation
    override val profileDeactivated: AppCompatImageView = binding.ivProfileDeactivated
    override val inputLock: AppCompatImageView = binding.ivInputLock
}
