/*
 * Lists poll voters in a RecyclerView. It reuses the member row layout and turns off that layout's
 * master badge and check mark. ListAdapter compares old and new lists with Member.diffCallback, so
 * a new list of voters updates only the rows that changed.
 */
package com.kakao.agit.ui.poll

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.agit.databinding.WorkboardListItemMemberBinding
import com.kakao.agit.model.Member
import com.kakao.agit.util.ImageLoaderUtils

/**
 * The voters of a poll item, one member row each: photo, name and department (hidden when the member has none).
 */
class VotedMemberAdapter : ListAdapter<Member, VotedMemberAdapter.ViewHolder>(Member.diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(WorkboardListItemMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val member = getItem(position)
        with(holder.binding) {
            ImageLoaderUtils.loadImage(ivProfile, member.profileUrl)
            tvName.text = member.displayName
            val department = member.department
            // A null, empty or blank department hides its line, so the name row has no empty gap.
            tvDepartment.visibility = if (department.isNullOrBlank()) View.GONE else View.VISIBLE
            tvDepartment.text = department
            // Set on every bind, because a recycled row might otherwise keep whatever state it was
            // left in.
            tvMaster.visibility = View.GONE
            ivCheck.visibility = View.GONE
        }
    }

    class ViewHolder(val binding: WorkboardListItemMemberBinding) : RecyclerView.ViewHolder(binding.root)
}
