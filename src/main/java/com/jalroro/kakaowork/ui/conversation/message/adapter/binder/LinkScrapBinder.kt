/*
 * Shows or hides a link-preview bubble for a chat message and keeps a constraint Barrier pointed
 * at whichever views are visible beside it. bind uses the scrap already stored on the message when
 * there is one; otherwise it fetches one in a coroutine in the caller's scope through the injected
 * use case. Both paths end in updateLayout. That method either fills the lazily inflated preview
 * (thumbnail, texts, host, click handlers) or hides it and points the barrier back at the bubble
 * and emoticon views.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.Barrier
import androidx.databinding.ViewStubProxy
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.LinkScrap
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.usecase.message.LinkScrapUseCase
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.internal.MetricUtil
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.BubbleLayout
import com.jalroro.kakaowork.ui.conversation.message.widget.bubble.LinkScrapBubbleLayout
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LinkScrapBinder(
    view: View,
    val linkScrapViewStubProxy: ViewStubProxy,
    @IdRes val bubbleViewId: Int,
    @IdRes val emoticonViewId: Int,
    val barrier: Barrier,
    val messageItemListener: MessageItemListener
) {

    init {
        // The use case is injected through the Hilt entry point during construction, so it is set
        // before any bind call. The lateinit property below has no initializer, so nothing
        // overwrites it after this block runs.
        EntryPointAccessors.fromApplication(view.context, AppEntryPoint::class.java).inject(this)
    }

    @Inject
    lateinit var linkScrapUseCase: LinkScrapUseCase

    /**
     * updateLayout runs synchronously when a cached scrap exists. Otherwise it runs later, when
     * the launched coroutine completes, and only if the scope is still active.
     */
    fun bind(item: MessageHolder, scope: CoroutineScope) {
        val message = item.message
        val cachedLinkScrap = (message as? Message)?.linkScrap
        if (cachedLinkScrap != null) {
            updateLayout(message, cachedLinkScrap)
        } else {
            // Without a cached scrap, a non-Message, a missing URL or a blank URL all yield
            // LinkScrap.Empty, and the result still goes through updateLayout.
            scope.launch {
                val useCase = linkScrapUseCase
                val linkScrap = if (message is Message) {
                    message.extractLinkScrapUrl()?.let { url ->
                        if (url.isNotBlank()) {
                            useCase.invoke(
                                message.convoId,
                                message.id,
                                url
                            )
                        } else {
                            LinkScrap.Empty
                        }
                    } ?: LinkScrap.Empty
                } else {
                    LinkScrap.Empty
                }
                updateLayout(message, linkScrap)
            }
        }
    }

    fun updateLayout(message: BaseMessage, linkScrap: LinkScrap) {
        // show the preview bubble only if the scrap has metadata
        if (linkScrap.hasMetadata() && !message.isDeleted) {
            // Once the stub has been inflated, its root is reused. On first use the stub is
            // inflated here. If the result is not a LinkScrapBubbleLayout, the safe cast gives
            // null: nothing below runs and the barrier keeps its previous ids.
            val layout = (linkScrapViewStubProxy.root
                ?: linkScrapViewStubProxy.viewStub?.inflate()) as? LinkScrapBubbleLayout
            layout?.let {
                // The width is reset on every bind to the portrait maximum message width.
                it.layoutParams.width = MetricUtil.getMessageMaxSizePortrait(it.context).width
                // From here the barrier tracks only the preview, so views constrained to it follow
                // the preview instead of the bubble.
                barrier.referencedIds = intArrayOf(it.id)
                it.visibility = View.VISIBLE
                val binding = it.binding
                binding.root.visibility = View.VISIBLE

                val hasImage = linkScrap.imageUrl.isNotBlank()
                binding.thumbnail.let { imageView ->
                    if (hasImage || linkScrap.suspected) {
                        imageView.visibility = View.VISIBLE
                        (imageView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            // The left margin is set to the bubble's nine-patch margin so the
                            // thumbnail lines up with the bubble's inner edge.
                            leftMargin = BubbleLayout.ninePatchMargin
                            imageView.layoutParams = this
                        }
                        // The same dimension resource rounds all four corners.
                        val cornerRadius = it.context.resources.getDimensionPixelSize(
                            R.dimen.message_rounded_corner_radius
                        ).toFloat()
                        (Glide.with(it.context) as GlideRequests).load(linkScrap.imageUrl)
                            .transform(
                                GranularRoundedCorners(
                                    cornerRadius,
                                    cornerRadius,
                                    cornerRadius,
                                    cornerRadius
                                )
                            )
                            .into(object : DrawableImageViewTarget(imageView) {
                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    super.onLoadFailed(errorDrawable)
                                    if (!linkScrap.suspected) {
                                        imageView.visibility = View.GONE
                                    }
                                }
                            })
                    } else {
                        imageView.visibility = View.GONE
                    }
                }

                // A blank or whitespace-only title falls back to the link_scrap_no_preview string.
                binding.title.text = linkScrap.title.takeIf { it.isNotBlank() }
                    ?: it.context.getString(R.string.link_scrap_no_preview)
                // The order decides the text. Suspected wins even when desc is set: suspected true
                // with desc "abc" shows the unreliable-page string. A non-suspected scrap with a
                // blank desc gets the see-the-link string.
                binding.description.text = when {
                    linkScrap.suspected -> {
                        it.context.getString(R.string.link_scrap_unreliable_page)
                    }
                    linkScrap.desc.isNotBlank() -> {
                        linkScrap.desc
                    }
                    else -> {
                        it.context.getString(R.string.link_scrap_see_the_link)
                    }
                }
                binding.host.let { host ->
                    host.text = linkScrap.host
                    // Only an empty host hides the view; a host such as " " is still shown.
                    host.visibility = if (linkScrap.host.isEmpty()) View.GONE else View.VISIBLE
                }

                // Both listeners are replaced on every bind, so they capture the current scrap and
                // message rather than those of an earlier bind.
                it.setOnClickListener { _ ->
                    messageItemListener.onClickLink(it.context, linkScrap.url, true)
                }
                it.setOnLongClickListener { _ ->
                    messageItemListener.onLongClick(message)
                    // Returning true consumes the long press so no click follows it.
                    true
                }
            }
        } else {
            (linkScrapViewStubProxy.root as? LinkScrapBubbleLayout)?.let {
                it.visibility = View.GONE
            }
            // A single-emoji emoticon message makes the barrier follow both the bubble and the
            // emoticon view. Any other message makes it follow the bubble alone.
            if (message.isEmoticonAndSingleEmoji) {
                barrier.referencedIds = intArrayOf(bubbleViewId, emoticonViewId)
            } else {
                barrier.referencedIds = intArrayOf(bubbleViewId)
            }
        }
    }
}
