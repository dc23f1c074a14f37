/*
 * A notification tab keyed by a WorkboardNotificationType kept in its arguments. onViewCreated
 * starts collecting the activity-shared view model's notifications(type) flow and then calls
 * loadNotifications(type). Each emission replaces the adapter's items and shows or hides the empty
 * text. The inner adapter uses the fragment's startActivity to open a tapped notification's url.
 */
package com.kakao.agit.fragment.notification

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kakao.agit.databinding.WorkboardNotificationListFragmentBinding
import com.kakao.agit.model.Notification
import com.kakao.agit.model.WorkboardNotificationType
import com.kakao.agit.viewmodel.notification.WorkboardNotificationViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * One tab of WorkboardNotificationActivity: the notifications of its type's scope, newest first, or the type's empty
 * text. A tap opens the notification's link. Its type travels in its arguments, so the system can make it again.
 */
class WorkboardNotificationListFragment() : Fragment() {
    /**
     * The type goes into the bundle as a Serializable and is read back by the type property.
     */
    constructor(type: WorkboardNotificationType) : this() {
        arguments = bundleOf(ARG_TYPE to type)
    }

    /**
     * If the argument is missing or of another type, the cast throws.
     */
    private val type get() = requireArguments().getSerializable(ARG_TYPE) as WorkboardNotificationType

    private lateinit var binding: WorkboardNotificationListFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WorkboardNotificationListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(requireActivity())[WorkboardNotificationViewModel::class.java]
        val adapter = NotificationAdapter()
        binding.rvNotifications.layoutManager = LinearLayoutManager(requireContext())
        binding.rvNotifications.adapter = adapter
        // The empty text and icon come from the type, so each tab has its own.
        binding.tvEmpty.setText(type.emptyViewText)
        binding.tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, type.emptyViewIcon, 0, 0)
        // Collected in the view lifecycle's scope, so collection stops along with the view.
        viewModel.notifications(type).onEach {
            adapter.items = it
            binding.tvEmpty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.loadNotifications(type)
    }

    /**
     * Declared inner so that a tap can call the fragment's startActivity.
     */
    inner class NotificationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<Notification> = emptyList()
            set(value) {
                field = value
                // Every new list redraws every row.
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size

        /**
         * Rows use the platform's two-line item: text1 takes the message, text2 the group and the
         * time.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // listOfNotNull drops a null group title. A group titled Design gives "Design · 5
            // minutes ago", while a null one leaves only the relative time.
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = item.message
            // The server's time is in seconds.
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = listOfNotNull(item.groupTitle,
                DateUtils.getRelativeTimeSpanString(item.createdTime * 1000L)).joinToString(" · ")
            holder.itemView.setOnClickListener {
                // Marks the item read in place; the row is not redrawn here.
                item.isRead = true
                // A notification with no url is only marked read, and nothing opens.
                item.url?.let { url -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            }
        }
    }

    private companion object {
        const val ARG_TYPE = "type"
    }
}
