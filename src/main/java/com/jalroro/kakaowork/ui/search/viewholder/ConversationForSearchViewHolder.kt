/*
 * Renders one conversation row for search results or suggestions, with a single holder class
 * driving both layouts through BindingAdapter, whose nullable views may be absent. onBind fills
 * the title, type, badges, preview, admission state and highlighted name straight from the search
 * item's conversation. A coroutine refetches the conversation to draw the date and the avatar.
 * Groups, and conversations with an avatar URL, get a Glide conversation image. Otherwise the
 * other participant's space user is fetched to draw a personal profile with its status overlays.
 * Injection happens in init, so the repositories and use cases are set before any bind.
 */
package com.jalroro.kakaowork.ui.search.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalroro.kakaowork.databinding.SearchResultConvoItemBinding
import com.jalroro.kakaowork.databinding.SearchSuggestConvoItemBinding
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.kakao.emoticon.ui.widget.EmoticonView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.search.HighlightHint
import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetSpaceUserUseCase
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.glide.conversationProfile
import com.jalroro.kakaowork.glide.drawProfile
import com.jalroro.kakaowork.internal.apply
import com.jalroro.kakaowork.internal.generatePreviewMessage
import com.jalroro.kakaowork.internal.getNormalTitle
import com.jalroro.kakaowork.internal.icon
import com.jalroro.kakaowork.internal.renderConvoBadge
import com.jalroro.kakaowork.internal.renderConvoType
import com.jalroro.kakaowork.internal.updateEmoticon
import com.jalroro.kakaowork.ui.search.item.SearchConvoItem
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class ConversationForSearchViewHolder(
    private val foregroundAccountId: AccountId,
    private val binding: BindingAdapter,
    val clickInSearch: (item: Conversation, position: Int) -> Unit
) : SearchResultViewHolder(binding.root) {

    init {
        // The lateinit fields below have no initializers, so filling them here, ahead of their
        // declarations, is not undone by later property initialization.
        val entryPoint = EntryPointAccessors.fromApplication(
            context,
            AppEntryPoint::class.java
        )
        entryPoint.inject(this@ConversationForSearchViewHolder)
        // Forwards only when the current item is a SearchConvoItem, and reads
        // bindingAdapterPosition at click time rather than at bind time.
        itemView.setOnClickListener {
            _item.let { if (it is SearchConvoItem) it else null }?.let { item ->
                clickInSearch(item.conversation, bindingAdapterPosition)
            }
        }
    }

    @Inject
    lateinit var conversationRepository: ConversationRepository

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var spaceRepository: SpaceRepository

    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var preferenceProvider: PreferenceProvider

    @Inject
    lateinit var getSpaceUser: GetSpaceUserUseCase

    @Inject
    lateinit var checkUserIsOnVacation: CheckUserIsOnVacationUseCase
    @Inject
    lateinit var getProfileWorkStatusType: GetProfileWorkStatusTypeUseCase
    @Inject
    lateinit var getCustomWorkStatusBadgeTypeUseCase: GetCustomWorkStatusBadgeTypeUseCase


    override fun onBind() {
        // Any item that is not a SearchConvoItem leaves the row as it was.
        _item?.let { it as? SearchConvoItem? }?.let { item ->
            val conversation = item.conversation
            // The results of this coroutine land after the synchronous part below has run, so the
            // date and avatar come from the freshly fetched conversation, not from the search
            // item's copy.
            viewHolderScope.launch {
                runCatching {
                    conversationRepository.getConversation(foregroundAccountId, conversation.id)
                }.onSuccess { realConvo ->
                    binding.root.run {
                        // date is null in the suggestion layout, so suggestion rows never show a
                        // time.
                        binding.date?.text = realConvo.formattedLastUpdatedTime(context)
                    }

                    val avatarUrl = realConvo.avatarUrl
                    // Groups always take the conversation-image path, even with a blank URL; a
                    // one-to-one conversation takes it only when it has its own avatar URL.
                    if (realConvo.isGroup || !avatarUrl.isNullOrBlank()) {
                        // set new avatar
                        binding.profile.run {
                            // Solid shape, outline foreground and default group tint form the
                            // frame the conversation image is drawn in.
                            setBackgroundResource(R.drawable.ic_profile_asset_solid)
                            foreground = ResourcesCompat.getDrawable(itemView.resources, R.drawable.ic_profile_asset_line, null)
                            backgroundTintList = ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    itemView.resources,
                                    R.color.default_group_chat_profile_color_1,
                                    null
                                )
                            )
                            // A non-empty URL gets resize parameters appended, e.g. "a.png"
                            // becomes "a.png?convert=resize&w=300&h=300"; a null or empty URL
                            // loads "".
                            conversationProfile(
                                (Glide.with(this) as GlideRequests)
                                    .load(avatarUrl?.takeIf { it.isNotEmpty() }?.let { "$it?convert=resize&w=300&h=300" } ?: ""),
                                this,
                                realConvo
                            ).into(this)
                        }
                        // These overlays describe a single user, so they are hidden here in case a
                        // recycled row still shows them from an earlier person.
                        binding.profileWorkStatusBadge.visibility = View.GONE
                        binding.profileDim.visibility = View.GONE
                        binding.profileDeactivated.visibility = View.GONE

                    } else {
                        // Clears the group frame so drawProfile paints on a bare view.
                        binding.profile.run {
                            background = null
                            foreground = null
                            backgroundTintList = null
                        }

                        // A ME conversation shows the account itself; otherwise the first display
                        // user other than the account is shown, e.g. ids [7, 42] with account 7
                        // give 42, and 0L if there is none.
                        var userId = foregroundAccountId.value
                        if (realConvo.type != ConversationType.ME) {
                            userId = realConvo.displayUserIds.firstOrNull { it != foregroundAccountId.value } ?: 0L
                        }

                        // set user profile
                        viewHolderScope.launch {
                            runCatching {
                                getSpaceUser(foregroundAccountId, userId)
                            }.onSuccess { user ->
                                val isInoperativeType = user.user.isInoperative() && !user.user.isBot
                                val isOnVacation = checkUserIsOnVacation(foregroundAccountId, user.user, false)
                                val profileCustomWorkStatusBadgeType = getProfileWorkStatusType(foregroundAccountId, user.user.spaceId)

                                // Combines the space's profile status type, the vacation flag and
                                // the user's working type into one badge; null means no badge.
                                val customWorkStatusBadgeType = getCustomWorkStatusBadgeTypeUseCase(
                                    profileCustomWorkStatusBadgeType,
                                    isOnVacation,
                                    user.user.workingType
                                )

                                // The badge view is hidden when there is no badge type, so a stale
                                // icon never lingers.
                                binding.profileWorkStatusBadge.visibility = if (customWorkStatusBadgeType != null) View.VISIBLE else View.GONE
                                customWorkStatusBadgeType?.let {
                                    binding.profileWorkStatusBadge.setImageResource(it.icon())
                                }

                                // Dimmed when the badge is the vacation one or the user is an
                                // inoperative non-bot.
                                binding.profileDim.visibility =
                                    if (customWorkStatusBadgeType == CustomWorkStatusBadgeType.VACATION_TYPE || isInoperativeType) View.VISIBLE else View.GONE

                                // Independent of the dim, so a deactivated user can show both
                                // overlays.
                                binding.profileDeactivated.visibility =
                                    if (user.user.status == UserStatusType.DEACTIVATED) View.VISIBLE else View.GONE

                                binding.profile.drawProfile(user.user, 0, 0)
                            }.onFailure {
                                Timber.w(it)
                            }
                        }
                    }
                    // tint the profile with the space color for org group conversations
                    if (realConvo.type == ConversationType.ORG_GROUP) {
                        // Started after the avatar branch, so when it succeeds its tint replaces
                        // the default group color set above.
                        viewHolderScope.launch {
                            runCatching {
                                spaceRepository.getSpace(foregroundAccountId, realConvo.spaceId, false)
                            }.onSuccess { space ->
                                binding.profile.backgroundTintList = ColorStateList.valueOf(
                                    Color.parseColor(space.colorSet.b)
                                )
                            }.onFailure {
                                Timber.w(it)
                            }
                        }
                    }
                }.onFailure {
                    Timber.w(it)
                }
            }

            // From here on everything reads the search item's conversation and runs at once,
            // before the fetch above returns.
            binding.type.renderConvoType(conversation.type)
            binding.tvSpaceBadge?.let { renderConvoBadge(it, conversation.type) }
            binding.badgeCount?.apply {
                // INVISIBLE rather than GONE keeps the space; the count is hidden when a message
                // failed, because the error icon takes its place.
                visibility = if (conversation.badgeCount > 0 && conversation.hasFailMessage != true) View.VISIBLE else View.INVISIBLE
                // For example 1500 shows "999+", 5 shows "5" and 0 shows "".
                text =
                    if (conversation.badgeCount > 999) "999+" else if (conversation.badgeCount > 0) conversation.badgeCount
                        .toString() else ""
            }
            binding.name.text = conversation.getNormalTitle(itemView.context)
            // Member count is shown for groups only.
            binding.count.text = if (conversation.isGroup) conversation.usersCount.toString() else ""
            binding.pin?.visibility = if (conversation.isPin) View.VISIBLE else View.GONE
            // The alarm icon appears when push is turned off.
            binding.alarm?.visibility = if (conversation.allowPush) View.GONE else View.VISIBLE
            binding.inputLock?.visibility = if (conversation.isLock) View.VISIBLE else View.GONE
            binding.badgeError?.visibility = if (conversation.hasFailMessage == true) View.VISIBLE else View.INVISIBLE
            itemView.tag = conversation
            // an initialized conversation that is not authenticated still awaits admission
            val isUnauthenticated = conversation.initialized() && !conversation.authenticated
            // The admission label replaces the date, which stays INVISIBLE so the layout does not
            // shift.
            binding.tvAdmissionConfirmation?.visibility = if (isUnauthenticated) View.VISIBLE else View.GONE
            binding.date?.visibility = if (isUnauthenticated) View.INVISIBLE else View.VISIBLE
            binding.badgeCount?.setBackgroundResource(
                if (isUnauthenticated) R.drawable.bg_conversation_unread_count_dim
                else R.drawable.bg_conversation_unreadcount
            )
            // An unauthenticated conversation shows no preview at all.
            if (isUnauthenticated) {
                binding.message?.visibility = View.GONE
                binding.emoticon?.visibility = View.GONE
            } else {
                // With no preview, the text is cleared and the emoticon hidden, so a recycled row
                // keeps neither.
                conversation.messagePreview?.let {
                    binding.message?.text = it.generatePreviewMessage(itemView.context, false, conversation.type, conversation.isSecret)
                    // Emoticons are drawn only for known conversation types.
                    if (conversation.type != ConversationType.UNKNOWN) binding.emoticon?.updateEmoticon(it)
                    else binding.emoticon?.visibility = View.GONE
                    binding.message?.visibility = View.VISIBLE
                } ?: run {
                    binding.message?.text = ""
                    binding.emoticon?.visibility = View.GONE
                }
                binding.emoticon?.setChildOfRecyclerView(true)
            }
            // Highlighting runs last, over the title set above; when apply returns null the plain
            // title is kept.
            val text = binding.name.text
            binding.name.text = item.highlightDtos.apply(itemView.context, HighlightHint.DISPLAY_NAME, text) ?: text
        }
    }

    /**
     * Lets one holder drive two layouts: non-null members must exist in every layout, and nullable
     * ones are skipped by onBind when a layout lacks them.
     */
    interface BindingAdapter {
        val root: ConstraintLayout
        val name: TextView
        val type: AppCompatTextView
        val message: TextView?
        val emoticon: EmoticonView?
        val count: TextView
        val badgeCount: TextView?
        val date: TextView?
        val pin: ImageView?
        val alarm: ImageView?
        val badgeError: ImageView?
        val profile: AppCompatImageView
        val profileWorkStatusBadge: AppCompatImageView
        val profileDim: AppCompatImageView
        val tvSpaceBadge: AppCompatImageView?
        val tvAdmissionConfirmation: TextView?
        val profileDeactivated: AppCompatImageView
        val inputLock: ImageView?
    }

    /**
     * Both factories inflate with attachToRoot false, since the RecyclerView attaches rows itself.
     */
    companion object {
        /** A row of the search results, in the full result layout. */
        fun forResult(foregroundAccountId: AccountId, parent: ViewGroup, click: (Conversation, Int) -> Unit) =
            ConversationForSearchViewHolder(
                foregroundAccountId,
                ConversationForSearchViewHolderForResult(SearchResultConvoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)),
                click
            )

        /** A row of the suggestions, in the suggestion layout. */
        fun forSuggest(foregroundAccountId: AccountId, parent: ViewGroup, click: (Conversation, Int) -> Unit) =
            ConversationForSearchViewHolder(
                foregroundAccountId,
                ConversationForSearchViewHolderForSuggest(SearchSuggestConvoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)),
                click
            )
    }
}
