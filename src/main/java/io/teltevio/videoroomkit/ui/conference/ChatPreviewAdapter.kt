/*
 * Shows queued chat previews in a RecyclerView, one row per entry, with the sender's name tinted
 * ahead of the message. The adapter keeps the RecyclerView it is attached to, so removeAfterDelay
 * can later hide it and empty the queue.
 */
package io.teltevio.videoroomkit.ui.conference

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.R

import io.teltevio.videoroomkit.databinding.VideoroomkitChatTextSimpleBinding

import java.util.LinkedList

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class ChatPreviewAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  val chatQueue: LinkedList<ChatPreview> = LinkedList<ChatPreview>()
  /**
   * Set only in onAttachedToRecyclerView, so removeAfterDelay throws if it runs before the adapter
   * is attached.
   */
  lateinit var recyclerView: RecyclerView
  var timerJob: Job? = null

  override fun getItemCount(): Int {
    return chatQueue.size
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    this.recyclerView = recyclerView
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val vh = holder as ChatPreviewViewHolder
    val chatPreview = chatQueue.elementAt(position)

    val name = chatPreview.displayName
    val text = chatPreview.text
    // The colour span covers 0 to name.length, so only the name is tinted; for "Ann" and "hi",
    // indices 0 to 2 of "Ann hi" are coloured.
    val nameText = "$name $text"
    val nameBoldText = SpannableString(nameText)

    with (vh.binding) {
      val color = ContextCompat.getColor(this.rootView.context, R.color.videoroomkit_white_a70)
      nameBoldText.setSpan(
        ForegroundColorSpan(color),
        0,
        name.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      this.text.text = nameBoldText
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding = VideoroomkitChatTextSimpleBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false
    )
    val viewHolder = ChatPreviewViewHolder(binding)
    // Row clicks are passed on to the parent RecyclerView's click handling.
    viewHolder.itemView.setOnClickListener {
      parent.performClick()
    }
    return viewHolder
  }

  /**
   * Must be called from a coroutine; after the delay it hides the list and reports a full change,
   * so getItemCount drops to zero.
   */
  suspend fun removeAfterDelay(milliSecond: Long) {
    delay(milliSecond)

    // Clear!
    recyclerView.visibility = View.GONE
    timerJob?.cancel()
    chatQueue.clear()
    notifyDataSetChanged()
  }
}
