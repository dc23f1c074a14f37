/*
 * Shows one org-chart page as a single scrolling list built from three stacked adapters.
 * onViewCreated observes the page's department detail and recomputes the header, member and
 * child-department lists on every emission. Loading goes through viewModel.load, with a lambda
 * that asks the activity-scoped chart view model for the department. Taps on child departments are
 * also passed to that shared view model, so pages coordinate through it.
 */
package com.jalroro.kakaowork.ui.organization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.data.source.remote.model.space.isTop
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceUser
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.databinding.OrganizationFragmentBinding
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.ui.conversation.picker.CreateConvoPickerActivity
import com.jalroro.kakaowork.ui.organization.adapter.DepartmentAdapter
import com.jalroro.kakaowork.ui.organization.adapter.HeaderAdapter
import com.jalroro.kakaowork.ui.organization.adapter.MemberAdapter
import com.jalroro.kakaowork.ui.organization.viewmodel.OrgChartViewModel
import com.jalroro.kakaowork.ui.organization.viewmodel.OrganizationViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * One department of the org chart: its header, leaders and members, then its child departments.
 * The department comes from the "department_id" argument and is loaded through the chart's cache.
 */
@AndroidEntryPoint
class OrganizationFragment : Hilt_OrganizationFragment() {
    @Inject
    lateinit var accountRepository: AccountRepository

    /**
     * Scoped to this fragment, so each page keeps its own department state.
     */
    private val viewModel: OrganizationViewModel by viewModels()
    /**
     * Shared by all pages of the hosting activity.
     */
    private val orgChartViewModel: OrgChartViewModel by activityViewModels()

    private val headerAdapter = HeaderAdapter()
    /**
     * Lazy so the injected repository is read only after injection. requireNotNull fails if no
     * foreground account is set.
     */
    private val memberAdapter by lazy { MemberAdapter(accountRepository.getForegroundAccountId().requireNotNull()) }
    private val departmentAdapter by lazy { DepartmentAdapter(accountRepository.getForegroundAccountId().requireNotNull()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = OrganizationFragmentBinding.inflate(inflater, container, false)
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        // Order matters: header items first, then members, then child departments.
        binding.rv.adapter = ConcatAdapter(headerAdapter, memberAdapter, departmentAdapter)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before load is called below, so the loaded detail reaches this observer.
        viewModel.department.observe(viewLifecycleOwner) { detail ->
            val department = detail.department
            val children = department.children.orEmpty()
            // These ids go to the new-conversation picker. distinct drops a person listed as both
            // leader and user.
            val memberIds = (detail.leaders + detail.users).map { it.id }.distinct()
            val header = HeaderAdapter.HeaderItem.DepartmentHeader(
                department,
                detail.isFavorite,
                onClick = {
                    startActivity(CreateConvoPickerActivity.getIntent(requireContext(), memberIds))
                },
                onToggleFavorite = { viewModel.toggleFavorite() }
            )
            // A department without members or children shows an empty notice; at the top it tells
            // admins to build the chart and others to wait for it.
            val empty = when {
                // Example: a non-top department with no members and no children gets Empty, so the
                // header list has two items.
                memberIds.isNotEmpty() || children.isNotEmpty() -> null
                !department.isTop() -> HeaderAdapter.HeaderItem.Empty
                // The current account is read again on every emission, so the admin check reflects
                // its present state.
                accountRepository.getCurrentAccount().user.isAdmin() -> HeaderAdapter.HeaderItem.TopEmptyAdmin
                else -> HeaderAdapter.HeaderItem.TopEmpty
            }
            // listOfNotNull drops the null empty item when the department has content.
            headerAdapter.submitList(listOfNotNull(header, empty))
            // Leaders come first and are labelled; a leader is not listed again as a member.
            val leaderIds = detail.leaders.map { it.id }.toSet()
            // Example: leaders [A] and users [A, B] give rows A marked as leader, then B.
            memberAdapter.submitList(
                detail.leaders.map { MemberAdapter.MemberItem(detail.spaceUser(it), true) } +
                    detail.users.filter { it.id !in leaderIds }
                        .map { MemberAdapter.MemberItem(detail.spaceUser(it), false) }
            )
            departmentAdapter.submitList(
                children.map { child ->
                    DepartmentAdapter.DepartmentItem(child, detail.space) {
                        // The tap is handled by the shared chart view model, not by this page.
                        orgChartViewModel.onClickDepartment(child)
                    }
                }
            )
        }
        // getLong returns 0 if the argument is missing, so the page should be created through
        // newInstance.
        val departmentId = requireArguments().getLong("department_id")
        viewModel.load { orgChartViewModel.loadDepartment(departmentId) }
    }

    companion object {
        /**
         * Stores only the id; the full department is loaded again on view creation.
         */
        fun newInstance(department: Department) = OrganizationFragment().apply {
            arguments = bundleOf("department_id" to department.id)
        }
    }

    /**
     * Wraps a user with the space, work-status type and schedule flag of this detail, for the
     * member rows.
     */
    private fun OrganizationViewModel.DepartmentDetail.spaceUser(user: User) =
        SpaceUser(user, space, profileWorkStatusType, enableSchedule)
}
