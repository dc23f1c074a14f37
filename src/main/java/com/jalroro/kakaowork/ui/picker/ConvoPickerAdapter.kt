/*
 * Shows conversation picker rows in a RecyclerView through a ListAdapter, which uses diffCallback
 * to work out row changes whenever a new list of PickerItem values is submitted. Items are matched
 * by conversation id, and their contents are compared by value equality. onCreateViewHolder
 * inflates the convo_picker_item layout, looks up every required child view by id, builds a
 * ConvoPickerItemBinding from them and wraps it in a ConvoPickerItemViewHolder that also carries
 * foregroundAccountId. onBindViewHolder then hands the item at each position to that holder.
 */
package com.jalroro.kakaowork.ui.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.kakao.emoticon.ui.widget.EmoticonView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.databinding.ConvoPickerItemBinding
import com.jalroro.kakaowork.ui.picker.viewholder.ConvoPickerItemViewHolder

/**
 * Two items count as the same row when their wrapped conversations have equal ids, so a changed
 * conversation is treated as a change to its existing row rather than a removal and an insertion.
 */
internal val diffCallback = object : DiffUtil.ItemCallback<PickerItem<*>>() {
    override fun areItemsTheSame(oldItem: PickerItem<*>, newItem: PickerItem<*>): Boolean {
        // Both values must be Conversation instances; any other value type makes this cast throw
        // ClassCastException.
        return (oldItem.value as Conversation).id == (newItem.value as Conversation).id
    }

    override fun areContentsTheSame(oldItem: PickerItem<*>, newItem: PickerItem<*>): Boolean {
        // Compares the whole wrapped values with equals; a false result for an item with the same
        // id makes the row get rebound.
        return oldItem.value == newItem.value
    }
}

/**
 * foregroundAccountId is passed unchanged to every view holder this adapter creates.
 */
class ConvoPickerAdapter(val foregroundAccountId: AccountId) :
    ListAdapter<PickerItem<*>, RecyclerView.ViewHolder>(diffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
        // that layout params are resolved against it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.convo_picker_item, parent, false)
        // Looks up every required child view; the id of the first missing one is reported below.
        var missingId = R.id.checkbox
        // return@bind leaves only this lambda, not onCreateViewHolder; the success path leaves the
        // function through the return after the binding is built.
        run bind@{
            val checkbox = ViewBindings.findChildViewById<AppCompatCheckBox>(view, R.id.checkbox) ?: return@bind
            missingId = R.id.em_emoticon
            val emEmoticon = ViewBindings.findChildViewById<EmoticonView>(view, R.id.em_emoticon) ?: return@bind
            missingId = R.id.iv_alarm
            val ivAlarm = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_alarm) ?: return@bind
            missingId = R.id.iv_input_lock
            val ivInputLock =
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_input_lock) ?: return@bind
            missingId = R.id.iv_pin
            val ivPin = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_pin) ?: return@bind
            missingId = R.id.iv_profile
            val ivProfile = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_profile) ?: return@bind
            missingId = R.id.iv_profile_deactivated
            val ivProfileDeactivated =
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_profile_deactivated) ?: return@bind
            missingId = R.id.iv_profile_dim
            val ivProfileDim =
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_profile_dim) ?: return@bind
            missingId = R.id.iv_profile_work_status_badge
            val ivProfileWorkStatusBadge =
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_profile_work_status_badge)
                    ?: return@bind
            missingId = R.id.message_container
            // message_container, pref_view and title_barrier are only checked for presence, and
            // their references are not kept.
            ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.message_container) ?: return@bind
            missingId = R.id.pref_view
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.pref_view) ?: return@bind
            // The inflated root must be a ConstraintLayout, or this cast throws.
            val root = view as ConstraintLayout
            missingId = R.id.title_barrier
            ViewBindings.findChildViewById<Barrier>(view, R.id.title_barrier) ?: return@bind
            missingId = R.id.tv_count
            val tvCount = ViewBindings.findChildViewById<TextView>(view, R.id.tv_count) ?: return@bind
            missingId = R.id.tv_message
            val tvMessage = ViewBindings.findChildViewById<TextView>(view, R.id.tv_message) ?: return@bind
            missingId = R.id.tv_name
            val tvName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_name) ?: return@bind
            missingId = R.id.tv_space_badge
            val tvSpaceBadge =
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.tv_space_badge) ?: return@bind
            missingId = R.id.tv_type
            val tvType = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_type) ?: return@bind
            // root fills two constructor arguments: the first one and the one after
            // ivProfileWorkStatusBadge.
            val binding = ConvoPickerItemBinding(
                root, checkbox, emEmoticon, ivAlarm, ivInputLock, ivPin, ivProfile,
                ivProfileDeactivated, ivProfileDim, ivProfileWorkStatusBadge, root, tvCount,
                tvMessage, tvName, tvSpaceBadge, tvType
            )
            return ConvoPickerItemViewHolder(foregroundAccountId, binding)
        }
        // Reached only when a lookup failed; getResourceName turns the stored id into a readable
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only ConvoPickerItemViewHolder
        // instances.
        val convoPickerItemViewHolder =
            holder as ConvoPickerItemViewHolder
        // getItem reads from the list most recently submitted to the adapter.
        val pickerItem = getItem(position)
        convoPickerItemViewHolder.unsafeBind(pickerItem)
    }
}
