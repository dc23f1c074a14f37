/*
 * Shows a fixed member list, handed in through the constructor, in a RecyclerView with no view
 * model, flow or click handling. The adapter's rows never change after it is created. Rows use the
 * picker's member item, with its master badge and check mark always hidden.
 */
package com.kakao.agit.fragment.react

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kakao.agit.databinding.WorkboardListItemMemberBinding
import com.kakao.agit.databinding.WorkboardWallmessageReactFragmentBinding
import com.kakao.agit.model.Member

/**
 * One reaction's page of WorkboardWallMessageReactActivity: the members who gave it, by name and department.
 */
class WorkboardReactMemberListFragment(private val members: List<Member>) : Fragment() {
    /**
     * Each time the view is created, a new adapter is built over the same list.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = WorkboardWallmessageReactFragmentBinding.inflate(inflater, container, false)
        binding.rvMembers.layoutManager = LinearLayoutManager(inflater.context)
        binding.rvMembers.adapter = MemberAdapter(members)
        return binding.root
    }

    /**
     * Binds by position straight from the constructor's list. An empty list shows no rows.
     */
    class MemberAdapter(private val members: List<Member>) : RecyclerView.Adapter<MemberAdapter.Holder>() {
        class Holder(val binding: WorkboardListItemMemberBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = members.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(WorkboardListItemMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val member = members[position]
            holder.binding.tvName.text = member.displayName
            holder.binding.tvDepartment.text = member.department
            // A null or empty department hides its text, so the name stands alone.
            holder.binding.tvDepartment.isVisible = !member.department.isNullOrEmpty()
            // The shared member row carries a master badge and a check mark. Both are hidden on
            // every bind, so a recycled row never shows them.
            holder.binding.tvMaster.isVisible = false
            holder.binding.ivCheck.isVisible = false
        }
    }
}
