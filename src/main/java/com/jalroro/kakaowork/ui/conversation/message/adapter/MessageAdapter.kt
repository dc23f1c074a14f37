/*
 * Turns a list of message entries into conversation rows. getItemViewType picks a view type from
 * each entry. onCreateViewHolder builds the matching holder from an inflated binding plus the
 * shared listener, size and spacing values. onBindViewHolder then hands the entry to that holder.
 * Binding also calls the scroll listener's paging methods when the bound position is close to
 * either end of the list. While captureMode is set, each attached holder is made unrecyclable and
 * recorded in captureHolderMap under its bound item's hash.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter

import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.MessageType
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.databinding.DateMarkerBinding
import com.jalroro.kakaowork.databinding.FeedMessageItemBinding
import com.jalroro.kakaowork.databinding.LastSeenMarkerBinding
import com.jalroro.kakaowork.databinding.MyMessageItemBinding
import com.jalroro.kakaowork.databinding.OtherMessageItemBinding
import com.jalroro.kakaowork.databinding.SendMessageItemBinding
import com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder.DateMarkerViewHolder
import com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder.FeedMessageViewHolder
import com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder.LastSeenMarkerViewHolder
import com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder.MyMessageViewHolder
import com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder.OtherMessageViewHolder
import com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder.SendMessageViewHolder
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemClickHandler
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageScrollListener
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

import java.util.HashMap


/**
 * Message rows are matched by requestId plus their search state. Markers are matched by full
 * equality.
 */
private val diffCallback = object : DiffUtil.ItemCallback<MessageEntry>() {
    override fun areItemsTheSame(oldItem: MessageEntry, newItem: MessageEntry): Boolean {
        return when (oldItem) {
            is MessageHolder -> {
                if (newItem !is MessageHolder) {
                    return false
                }

                // Because keywords and search are part of identity, changing the search term makes
                // every message a new item. DiffUtil then dispatches removals and inserts rather
                // than in-place updates.
                oldItem.message.requestId == newItem.message.requestId
                        && oldItem.keywords == newItem.keywords
                        && oldItem.search == newItem.search
            }
            else -> oldItem == newItem
        }
    }

    // Any field change counts as a content change and rebinds the row, including isHead, isTail or
    // a helper.
    override fun areContentsTheSame(oldItem: MessageEntry, newItem: MessageEntry): Boolean {
        return oldItem == newItem
    }
}

class MessageAdapter(
        private val accountId: AccountId,
        private val scrollListener: MessageScrollListener,
        messageItemListener: MessageItemClickHandler,
        private val onFailMessageClick: (String) -> Unit,
        private val maxImageSize: Size,
        private val messageSpace: Pair<Int, Int>
)
    : ListAdapter<MessageEntry, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        const val VIEWTYPE_SEND = 0
        const val VIEWTYPE_MINE = 1
        const val VIEWTYPE_OTHER = 2
        const val VIEWTYPE_FEED = 3
        const val VIEWTYPE_DATE_MARKER = 4
        const val VIEWTYPE_LAST_SEEN_MARKER = 5
        const val VIEWTYPE_NONE = 6
    }

    /**
     * Read by onViewAttachedToWindow. While true, newly attached holders are pinned and recorded
     * for capture.
     */
    var captureMode = false

    /**
     * Stored under the MessageItemListener type, which is what every view holder built below
     * receives.
     */
    private val messageItemListener : MessageItemListener = messageItemListener
    /**
     * Distance in rows from either end of the list at which onBindViewHolder asks for more
     * messages.
     */
    private val PRELOAD_MESSAGE_POSITION = 5

    /**
     * Returns null for marker rows. Through the catch, it also returns null for any failure from
     * getItem, such as a position outside the current list.
     */
    fun getMessage(position: Int): BaseMessage? {
        return try {
            return (getItem(position) as? MessageHolder)?.message
        }
        catch (err: Throwable) {
            null
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // A position outside 0 until itemCount yields VIEWTYPE_NONE, which onCreateViewHolder
            // builds as an other-user row.
            position in 0 until itemCount -> when (val entity = getItem(position)) {
                is MessageHolder -> {
                    val message = entity.message

                    // Order matters here. A feed-type message becomes a feed row even if it is a
                    // SendMessage or the account's own. A SendMessage becomes a send row before
                    // the sender is checked. Only then does userId decide between mine and other.
                    when {
                        message.type == MessageType.FEED.raw -> VIEWTYPE_FEED
                        message is SendMessage -> VIEWTYPE_SEND
                        message.userId == accountId.value -> VIEWTYPE_MINE
                        else -> VIEWTYPE_OTHER
                    }
                }
                is DateMarker -> VIEWTYPE_DATE_MARKER
                is LastSeenMarker -> VIEWTYPE_LAST_SEEN_MARKER
            }
            else -> VIEWTYPE_NONE
        }
    }

    // Requests older or newer messages when binding near either end of the list.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as ItemViewHolder<*>).unsafeBind(getItem(position)).also {
            val itemCount = itemCount
            // With PRELOAD_MESSAGE_POSITION 5 and 20 items, loadPrev fires only when position 14
            // is bound, the sixth row from the end. With five items or fewer it fires on every
            // bind.
            if (PRELOAD_MESSAGE_POSITION + position + 1 - itemCount == 0 || itemCount <= PRELOAD_MESSAGE_POSITION) {
                scrollListener.loadPrev()
            }
            // loadNext fires only when position 5 is bound, the sixth row from the start, so a
            // list shorter than six rows never triggers it.
            if (position - PRELOAD_MESSAGE_POSITION == 0) {
                scrollListener.loadNext()
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // VIEWTYPE_OTHER and VIEWTYPE_NONE both fall through to the else branch.
        return when (viewType) {
            VIEWTYPE_SEND -> SendMessageViewHolder(accountId, SendMessageItemBinding.inflate(inflater, parent, false), maxImageSize, messageSpace, messageItemListener, onFailMessageClick)
            VIEWTYPE_MINE -> MyMessageViewHolder(accountId, MyMessageItemBinding.inflate(inflater, parent, false), messageItemListener, maxImageSize, messageSpace)
            VIEWTYPE_FEED -> FeedMessageViewHolder(FeedMessageItemBinding.inflate(inflater, parent, false), messageItemListener)
            VIEWTYPE_DATE_MARKER -> DateMarkerViewHolder(DateMarkerBinding.inflate(inflater, parent, false), messageItemListener)
            VIEWTYPE_LAST_SEEN_MARKER -> LastSeenMarkerViewHolder(LastSeenMarkerBinding.inflate(inflater, parent, false), messageItemListener)
            else -> OtherMessageViewHolder(accountId, OtherMessageItemBinding.inflate(inflater, parent, false), messageItemListener, maxImageSize, messageSpace)
        }
    }

    /**
     * Keyed by the bound item's hashCode. Only the first holder attached for a given hash is
     * stored; later ones with the same hash are skipped. Nothing here removes entries.
     */
    val captureHolderMap = HashMap<Int, RecyclerView.ViewHolder>()
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val holderBase = ((holder) as ItemViewHolder<*>)
        super.onViewAttachedToWindow(holderBase)
        if (captureMode) {
            // Stops RecyclerView from reusing this holder for another item, so the stored holder
            // stays tied to the item it showed.
            holderBase.setIsRecyclable(false)
            if (!captureHolderMap.keys.contains(holderBase._item.hashCode())) {
                captureHolderMap[holderBase._item.hashCode()] = holderBase
            }
        }
    }
}
