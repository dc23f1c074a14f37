/*
 * Builds one message row from pluggable binders: addBinder attaches each binder, registers its
 * lifecycle observer and keeps it in order, and also remembers the header and footer binders. bind
 * derives the message from the item, resets the header count, stores the item and then calls every
 * binder with one shared BinderHost. That host reads the holder's current item, message, expansion
 * flag and listener on each access. A binder reports an edited message through onMessageChanged,
 * which replaces the message and calls onMessageUpdated on every binder. Binders must be added
 * before bind, because bind only reaches binders already in the list.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder

import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.main.core.domain.analytics.AnalyticsTracker2
import app.main.core.ui.conversation.message.adapter.MessageItemModel
import app.main.core.ui.conversation.message.adapter.binder.BinderHost
import app.main.core.ui.conversation.message.adapter.binder.FooterBinder
import app.main.core.ui.conversation.message.adapter.binder.HeaderBinder
import app.main.core.ui.conversation.message.adapter.binder.ItemHost
import app.main.core.ui.conversation.message.adapter.binder.MessageBinder
import app.main.core.ui.conversation.message.item.ItemListener
import app.main.core.ui.conversation.message.item.ItemRenderer
import com.jalroro.kakaowork.domain.model.message.BaseMessage
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import org.koin.core.inject

class MessageItemViewHolder<M: MessageItemModel>(root: View, private val messageItemListener: ItemListener):
    LifecycleViewHolder<M>(root) {
    /**
     * Filled by addBinder with the lifecycle observer of each binder that has one.
     */
    override val observers: MutableList<LifecycleObserver> = ArrayList()
    private val binders: MutableList<MessageBinder<M>> = ArrayList()
    private var headerBinder: HeaderBinder? = null
    private var footerBinder: FooterBinder? = null
    private val analyticsTracker: AnalyticsTracker2 by inject()

    private lateinit var item: M
    private lateinit var message: BaseMessage
    private var expanded = false

    private var visibilityCheck: () -> Boolean = { false }

    /**
     * Returns this so that calls can be chained. A binder that is both a header and a footer fills
     * both slots. A later header or footer binder takes the slot, but every binder stays in the
     * list.
     */
    fun addBinder(binder: MessageBinder<M>): MessageItemViewHolder<M> {
        if (binder is HeaderBinder) {
            headerBinder = binder
        }
        if (binder is FooterBinder) {
            footerBinder = binder
        }
        binder.attach(this)
        binder.getLifecycleObserver()?.let {
            observers.add(it)
        }
        binders.add(binder)
        return this
    }

    /**
     * Keeps the current item and swaps only the message, so binders get onMessageUpdated rather
     * than a full bind.
     */
    fun updateMessage(message: BaseMessage) {
        this.message = message
        binders.forEach { binder ->
            binder.onMessageUpdated(binding)
        }
    }

    override fun bind(item: M) {
        message = item.toMessage()
        // Resets the count first so that a reused holder does not report the previous row's header
        // count through headerCount.
        headerBinder?.setCount(0)
        // Must be set before the binders run, because the host's item getter reads this lateinit
        // field and throws if it was never set.
        this.item = item
        binders.forEach { binder ->
            binder.bind(binding)
        }
    }

    // BinderHost implementation

    private val binding = object : BinderHost<M> {
        override val isExpanded: Boolean
            get() = this@MessageItemViewHolder.expanded

        // Reads 0 when no header binder was added.
        override val headerCount: Int
            get() = this@MessageItemViewHolder.headerBinder?.getCount() ?: 0

        override val owner: LifecycleOwner
            get() = this@MessageItemViewHolder

        override val item: M
            get() = this@MessageItemViewHolder.item

        override val message: BaseMessage
            get() = this@MessageItemViewHolder.message

        // The renderer is an ItemHost around this holder, created on first access and then reused.
        override val renderer: ItemRenderer
            get() = host

        override val itemListener: ItemListener
            get() = this@MessageItemViewHolder.messageItemListener

        override fun onMessageChanged(message: BaseMessage) {
            this@MessageItemViewHolder.updateMessage(message)
        }
    }

    private val host: ItemHost by lazy {
        ItemHost(this)
    }

}
