/*
 * Sends true into the producer channel whenever the RecyclerView attaches a child; detaches are
 * ignored and trySend never suspends.
 */
package com.kakao.agit.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.ProducerScope

internal class ChildAttachListener(private val channel: ProducerScope<Boolean>) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewDetachedFromWindow(view: View) {
        // Do nothing
    }

    override fun onChildViewAttachedToWindow(view: View) {
        channel.trySend(true)
    }
}
