package com.kakao.agit.fragment.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.kakao.agit.adapter.PagingAdapter
import com.kakao.agit.databinding.WorkboardContentListLayoutBinding
import com.kakao.agit.lifecycle.ViewModelFactory
import com.kakao.agit.model.WorkboardTaskCategory
import com.kakao.agit.model.WorkboardTaskContentType
import com.kakao.agit.util.doOnScroll
import com.kakao.agit.viewmodel.task.TaskListViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * One tab of WorkboardTaskActivity: the tasks of one status, the user's own or a board's, loaded a page at a time,
 * with pull to refresh and the category's empty text. Its category and content type travel in its arguments, so the
 * system can make it again.
 */
class WorkboardTaskListFragment() : Fragment() {
    constructor(category: WorkboardTaskCategory, contentType: WorkboardTaskContentType) : this() {
        arguments = bundleOf(ARG_CATEGORY to category, ARG_CONTENT_TYPE to contentType)
    }

    private val category get() = requireArguments().getSerializable(ARG_CATEGORY) as WorkboardTaskCategory

    private val viewModel: TaskListViewModel by viewModels {
        ViewModelFactory {
            TaskListViewModel(category, requireArguments().getSerializable(ARG_CONTENT_TYPE) as WorkboardTaskContentType)
        }
    }

    private val adapter = PagingAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = WorkboardContentListLayoutBinding.inflate(inflater, container, false)
        binding.refreshLayout.setColorSchemeResources(R.color.workboard_theme_primary)
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }
        binding.emptyView.tvEmpty.setText(category.emptyViewTextRes)
        binding.rv.adapter = adapter
        binding.rv.doOnScroll { viewModel.loadMore() }

        viewModel.contentList.onEach { items ->
            binding.refreshLayout.isRefreshing = false
            val empty = items.isNullOrEmpty()
            binding.rv.visibility = if (empty) View.GONE else View.VISIBLE
            binding.emptyView.root.visibility = if (empty) View.VISIBLE else View.GONE
            adapter.submitList(items)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The first page loads once; a page shown again keeps its list.
        if (viewModel.contentList.replayCache.isEmpty()) viewModel.refresh()
        return binding.root
    }

    private companion object {
        const val ARG_CATEGORY = "category"
        const val ARG_CONTENT_TYPE = "content_type"
    }
}
