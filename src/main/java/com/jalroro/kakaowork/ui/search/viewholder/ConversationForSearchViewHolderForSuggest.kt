/*
 * Maps the suggestion layout's binding onto BindingAdapter, keeping only the name, type, count,
 * profile, its overlays and the space badge. The message, emoticon, unread count, date, pin,
 * alarm, error icon, admission label and input lock are null. onBind's null-guarded steps
 * therefore skip them, and a suggestion row shows no date, preview or status icons.
 */
package com.jalroro.kakaowork.ui.search.viewholder

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.kakao.emoticon.ui.widget.EmoticonView
import com.jalroro.kakaowork.databinding.SearchSuggestConvoItemBinding

class ConversationForSearchViewHolderForSuggest(
    binding: SearchSuggestConvoItemBinding,
) : ConversationForSearchViewHolder.BindingAdapter {
    override val root: ConstraintLayout = binding.root
    override val name: TextView = binding.tvName
    override val type: AppCompatTextView = binding.tvType
    /**
     * Null members must stay nullable in type, since the interface reads them with null checks and
     * this layout has no such views.
     */
    override val message: TextView? = null
    override val emoticon: EmoticonView? = null
    override val count: TextView = binding.tvCount
    override val badgeCount: TextView? = null
    override val date: TextView? = null
    override val pin: ImageView? = null
    override val alarm: ImageView? = null
    override val badgeError: ImageView? = null
    override val profile: AppCompatImageView = binding.ivProfile
    override val profileWorkStatusBadge: AppCompatImageView = binding.ivProfileWorkStatusBadge
    override val profileDim: AppCompatImageView = binding.ivProfileDim
    override val tvSpaceBadge: AppCompatImageView = binding.tvSpaceBadge
    override val tvAdmissionConfirmation: TextView? = null
    override val profileDeactivated: AppCompatImageView = binding.ivProfileDeactivated
    override val inputLock: ImageView? = null
}
