/*
 * Each submitted list of members is diffed by Member.diffCallback, so only the changed rows are
 * bound again. Binding fills every field of a row on each call, so a recycled row never keeps the
 * previous member's photo, name, department or marks.
 */
package com.kakao.agit.activity.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.agit.databinding.WorkboardListItemMemberBinding
import com.kakao.agit.model.Member
import com.kakao.agit.util.ImageLoaderUtils

/** A board's members, a row each: photo, name, department (hidden with none) and the master's mark. */
class MemberAdapter : ListAdapter<Member, MemberAdapter.ViewHolder>(Member.diffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(WorkboardListItemMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val member = getItem(position)
        with(holder.binding) {
            ImageLoaderUtils.loadImage(ivProfile, member.profileUrl)
            // The nickname is used only when displayName is null; an empty or blank displayName is
            // still shown as it is.
            tvName.text = member.displayName ?: member.nickname
            val department = member.department
            // Null and blank departments both hide the field, and the text is still set, so a
            // hidden field holds no old value.
            tvDepartment.visibility = if (department.isNullOrBlank()) View.GONE else View.VISIBLE
            tvDepartment.text = department
            tvMaster.visibility = if (member.isGroupMaster) View.VISIBLE else View.GONE
            // The check mark is hidden on every bind, so no row of this list shows one.
            ivCheck.visibility = View.GONE
        }
    }

    class ViewHolder(val binding: WorkboardListItemMemberBinding) : RecyclerView.ViewHolder(binding.root)
}
