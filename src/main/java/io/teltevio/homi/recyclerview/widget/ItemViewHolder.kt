package io.teltevio.homi.recyclerview.widget

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

abstract class ItemViewHolder<T> constructor(
    view: View,
) : RecyclerView.ViewHolder(view), CoroutineScope {

    constructor(
        @LayoutRes
        layoutId: Int,
        parent: ViewGroup,
    ) : this(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    private var boundItem: Any? = null

    /** The item of the last bind; read it only from onBind on. */
    @Suppress("UNCHECKED_CAST")
    val _item: T get() = boundItem as T

    /** The bound item, as holders read it in onBind. */
    val item: T get() = _item

    /** The scope of the bound item's work: its children are cancelled on the next bind. */
    val viewHolderScope: CoroutineScope get() = this
    val context: Context = itemView.context
    protected val resources: Resources = itemView.resources

    /**
     * Built on first use, so holders that never launch a coroutine never allocate a job.
     */
    private val _coroutineContext = lazy { SupervisorJob() + Dispatchers.Main.immediate }
    override val coroutineContext: CoroutineContext
        get() = _coroutineContext.value

    abstract fun onBind()

    /** Binds an item of this holder's type: see unsafeBind. */
    fun bind(item: T) = unsafeBind(item)

    @Suppress("UNCHECKED_CAST")
    fun unsafeBind(item: Any?) {
        // Cancels coroutines started for the previous item but keeps the scope usable. The check
        // avoids creating a job just to cancel it.
        if (_coroutineContext.isInitialized()) {
            coroutineContext.cancelChildren()
        }
        // This cast is unchecked under erasure, so a wrong type does not fail here. It fails
        // later, where _item is read as T.
        this.boundItem = item
        onBind()
    }
}
