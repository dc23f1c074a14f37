/*
 * A picker activity's member list. Each subclass names its view-model class, and every lookup goes
 * through the activity's ViewModelProvider, so the fragment, its menu and its activity share one
 * instance. onCreateView observes members, rebuilding the adapter on each emission, and then calls
 * load. The adapter reads picked while binding and calls toggle on a tap, redrawing only that row.
 * The done item calls submit on that same view model.
 */
package com.kakao.agit.fragment.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kakao.agit.databinding.WorkboardListItemMemberBinding
import com.kakao.agit.databinding.WorkboardWallmessageReactFragmentBinding
import com.kakao.agit.model.Member
import com.kakao.agit.viewmodel.member.BaseMemberPickerViewModel
import com.kakao.agit.viewmodel.member.InviteMemberViewModel
import com.kakao.agit.viewmodel.member.MemberPickerViewModel

/**
 * The member list of a picker screen: its view model (made by the activity) is found through the activity; a row
 * tap checks or unchecks the member, the menu's done item submits.
 */
abstract class MemberListFragment<T : BaseMemberPickerViewModel>(private val type: Class<T>) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity, so the view model outlives this view and onOptionsItemSelected
        // finds the same instance.
        val viewModel = ViewModelProvider(requireActivity())[type]
        // An empty title leaves the activity's current title as it is.
        if (viewModel.title.isNotEmpty()) requireActivity().title = viewModel.title
        setHasOptionsMenu(true)
        val binding = WorkboardWallmessageReactFragmentBinding.inflate(inflater, container, false)
        binding.rvMembers.layoutManager = LinearLayoutManager(inflater.context)
        // Each new list replaces the adapter whole. Checks come from the view model's picked set,
        // so they carry over to the new adapter.
        viewModel.members.observe(viewLifecycleOwner) { binding.rvMembers.adapter = Adapter(it, viewModel) }
        viewModel.load()
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The item's id, android.R.id.button1, is what onOptionsItemSelected matches. Its label is
        // the platform's OK string.
        menu.add(0, android.R.id.button1, 0, android.R.string.ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other item goes to the default handling and is not consumed here.
        if (item.itemId != android.R.id.button1) return super.onOptionsItemSelected(item)
        ViewModelProvider(requireActivity())[type].submit()
        return true
    }

    class Adapter(private val members: List<Member>, private val viewModel: BaseMemberPickerViewModel) :
        RecyclerView.Adapter<Adapter.Holder>() {
        class Holder(val binding: WorkboardListItemMemberBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = members.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(WorkboardListItemMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val member = members[position]
            holder.binding.tvName.text = member.displayName
            holder.binding.tvDepartment.text = member.department
            holder.binding.tvDepartment.isVisible = !member.department.isNullOrEmpty()
            holder.binding.tvMaster.isVisible = member.isGroupMaster
            // Whether the check shows depends on the member's id being among the view model's
            // picked ids, not on anything held by the view holder.
            holder.binding.ivCheck.isVisible = member.id in viewModel.picked
            holder.binding.root.setOnClickListener {
                viewModel.toggle(member)
                // The holder's position is read at tap time, so the row redrawn is the one the
                // holder shows now.
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }
    }
}

/**
 * Each subclass passes its view-model class, which decides which view model the activity's
 * provider hands out.
 */
class GroupMemberFragment : MemberListFragment<MemberPickerViewModel>(MemberPickerViewModel::class.java)

class InviteMemberFragment : MemberListFragment<InviteMemberViewModel>(InviteMemberViewModel::class.java)
