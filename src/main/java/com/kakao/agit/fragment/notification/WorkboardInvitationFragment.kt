/*
 * Lists the activity-shared view model's invitations in rows built in code, and scrolls to the one
 * whose key matches the argument. The fragment collects invitedWorkboardList while its view
 * exists. Each emission replaces the adapter's items, toggles the empty text and may scroll. Join
 * and decline both call the view model's answer with the invitation and a flag. The list itself
 * changes only when the flow emits again.
 */
package com.kakao.agit.fragment.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kakao.agit.databinding.WorkboardInvitationListFragmentBinding
import com.kakao.agit.model.WorkboardNotificationType
import com.kakao.agit.model.inviation.WorkboardGroupInvitation
import com.kakao.agit.viewmodel.notification.WorkboardNotificationViewModel
import com.jalroro.kakaowork.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The invitation tab of WorkboardNotificationActivity: the boards the user is invited to, each with its inviter and
 * buttons to join or decline. The invitation of [workboardKey] (the link that opened the screen) is scrolled to. The
 * key travels in its arguments, so the system can make it again.
 */
class WorkboardInvitationFragment() : Fragment() {
    /**
     * Puts the key in the arguments bundle. A null key is stored too, and then no row matches it.
     */
    constructor(workboardKey: String?) : this() {
        arguments = bundleOf(ARG_WORKBOARD_KEY to workboardKey)
    }

    /**
     * Read from the arguments on each access. requireArguments throws if no arguments were ever
     * set.
     */
    private val workboardKey get() = requireArguments().getString(ARG_WORKBOARD_KEY)

    /**
     * Set in onCreateView. Touching it before then makes lateinit throw.
     */
    private lateinit var binding: WorkboardInvitationListFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WorkboardInvitationListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The activity's instance, the same one the notification list tabs look up.
        val viewModel = ViewModelProvider(requireActivity())[WorkboardNotificationViewModel::class.java]
        val adapter = InvitationAdapter(viewModel)
        binding.rvInvitations.layoutManager = LinearLayoutManager(requireContext())
        binding.rvInvitations.adapter = adapter
        binding.tvEmpty.setText(WorkboardNotificationType.INVITATION.emptyViewText)
        binding.tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, WorkboardNotificationType.INVITATION.emptyViewIcon, 0, 0)
        // Launched in the view lifecycle's scope, so collection is cancelled when the view is
        // destroyed and binding is not touched after that.
        viewModel.invitedWorkboardList.onEach { list ->
            adapter.items = list
            binding.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            // The null check stops a keyless invitation from matching a null workboardKey. With
            // keys a, b and c and a workboardKey of b, keyed is 1.
            val keyed = list.indexOfFirst { it.key != null && it.key == workboardKey }
            // The scroll runs on every emission that still holds the keyed invitation, not only
            // the first one.
            if (keyed >= 0) binding.rvInvitations.scrollToPosition(keyed)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    class InvitationAdapter(private val viewModel: WorkboardNotificationViewModel) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Each assignment redraws the whole list through notifyDataSetChanged.
         */
        var items: List<WorkboardGroupInvitation> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            // Each row is a vertical stack of the title, the inviter and the two buttons, found
            // later by the platform ids text1, text2, button1 and button2.
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(TextView(context).apply { id = android.R.id.text1 })
                addView(TextView(context).apply { id = android.R.id.text2 })
                addView(Button(context).apply { id = android.R.id.button1; setText(R.string.workboard_join) })
                addView(Button(context).apply { id = android.R.id.button2; setText(R.string.workboard_decline) })
            }
            // An anonymous holder is enough, since onBindViewHolder looks its views up by id on
            // every bind.
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val invitation = items[position]
            // A missing group or inviter leaves the text empty.
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = invitation.group?.title
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = invitation.inviter?.name
            // Listeners are set again on each bind, so a reused row answers for the invitation it
            // now shows: join passes true, decline false.
            holder.itemView.findViewById<View>(android.R.id.button1).setOnClickListener { viewModel.answer(invitation, true) }
            holder.itemView.findViewById<View>(android.R.id.button2).setOnClickListener { viewModel.answer(invitation, false) }
        }
    }

    private companion object {
        const val ARG_WORKBOARD_KEY = "workboard_key"
    }
}
