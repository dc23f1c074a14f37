/*
 * Shows search results of one result type in a single list that puts one filter header row above
 * the paged results. The view is inflated in onCreateView, then onViewCreated picks the
 * empty-state image by type and connects the observers: the shared keyword goes into
 * viewModel._queryStr, viewModel.result feeds searchAdapter, and viewModel.filter replaces the
 * header item. Filter edits come back through the header's callbacks and two activity-result
 * launchers, which change viewModel._filter through SearchResultViewModel.updateOption, so the
 * filter observer redraws the header. A pages listener hides the keyboard once results exist; it
 * is added in onViewCreated and removed in onDestroyView.
 */
package com.jalroro.kakaowork.ui.search.result

import android.content.Context
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.SearchResultFragmentBinding
import com.jalroro.kakaowork.ui.search.SearchKeywordViewModel
import com.jalroro.kakaowork.ui.search.SearchViewModel
import com.jalroro.kakaowork.ui.search.item.SearchFilterItem
import com.jalroro.kakaowork.ui.search.picker_workboard_filter.WorkboardFilterActivity
import com.jalroro.kakaowork.ui.search.viewholder.FilterViewHolder
import dagger.hilt.android.AndroidEntryPoint
import java.text.NumberFormat
import java.util.Locale
import kotlin.ranges.LongRange

@AndroidEntryPoint
class SearchResultFragment : Hilt_SearchResultFragment() {

    /**
     * keywordViewModel and searchViewModel are activity-scoped and shared with the activity's
     * other fragments, while viewModel is scoped to this fragment, so each result fragment keeps
     * its own query, filter and results.
     */
    internal val keywordViewModel: SearchKeywordViewModel by activityViewModels()
    val searchViewModel: SearchViewModel by activityViewModels()
    val viewModel: SearchResultViewModel by viewModels()
    /**
     * Set in onCreateView; reading it before that throws.
     */
    lateinit var dataBinding: SearchResultFragmentBinding
    /**
     * Holds the exact lambda passed to the adapter, because removal in onDestroyView needs that
     * same instance.
     */
    private var pagesUpdatedListener: (() -> Unit)? = null
    val filterAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FilterAdapter() }
    /**
     * Created on first access and reads viewModel.foregroundAccountId at that moment, so it must
     * first be touched while the fragment can reach its view model; each click handler gets this
     * fragment.
     */
    val searchAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SearchResultAdapter(
            viewModel.foregroundAccountId, ClickUserItemFunction(this), ClickDepartmentItemFunction(this),
            ClickConversationItemFunction(this), ClickMessageItemFunction(this), ClickAttachmentItemFunction(this),
            SearchResultOnClickMore(this)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        dataBinding = SearchResultFragmentBinding.bind(
            inflater.inflate(R.layout.search_result_fragment, container, false)
        )

        (dataBinding.rvResult.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // The filter adapter comes first, so its single header item sits at position 0 and the
        // results follow it.
        val rvAdapter = ConcatAdapter(filterAdapter, searchAdapter)

        dataBinding.rvResult.adapter = rvAdapter
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This when is an expression with no else, so it must cover every SearchResultType case; a
        // new type needs its own image here.
        val imgId = when (viewModel.searchResultType) {
            SearchResultType.ALL -> R.drawable.ic_empty_search
            SearchResultType.USER -> R.drawable.ic_empty_user
            SearchResultType.FILE -> R.drawable.ic_empty_file
            SearchResultType.CONVERSATION,
            SearchResultType.MESSAGE -> R.drawable.ic_empty_chat
            SearchResultType.BOARD,
            SearchResultType.POST -> R.drawable.ic_empty_posts
        }

        dataBinding.imgEmpty.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                imgId
            )
        )

        // Counts only searchAdapter items, not the header row, so with zero results the keyboard
        // stays open even though the filter row is shown.
        val pagesListener: () -> Unit = {
            // 검색결과가 있는 경우 키보드 숨김
            if (searchAdapter.itemCount > 0) {
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
        pagesUpdatedListener = pagesListener
        searchAdapter.addOnPagesUpdatedListener(pagesListener)

        viewModel.result.observe(
            viewLifecycleOwner
        ) {
            // Each new emission is handed to submitData, which replaces the paging data shown
            // before.
            searchAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }

        // Each keyword change is written straight into the view model's query, so typing in the
        // shared search box re-queries this tab.
        keywordViewModel._keyword.observe(viewLifecycleOwner) {
            viewModel._queryStr.value = it
        }

        viewModel.filter.observe(viewLifecycleOwner) {
            // The filter row always ends up holding exactly one item, the latest filter.
            filterAdapter.items.clear()
            filterAdapter.items.add(it)
            // Rebinds the whole header; the holder's firstLoad flag keeps the expand state chosen
            // on the first bind from being reset.
            filterAdapter.notifyDataSetChanged()
        }

        searchViewModel._fromConvoList.observe(viewLifecycleOwner) {
            viewModel.fromConvoList = it
        }
        // Only message and file results take the global filter option as their own.
        if (viewModel.searchResultType == SearchResultType.MESSAGE || viewModel.searchResultType == SearchResultType.FILE) {
            // The first half of the pair is ignored and the current option is thrown away, so the
            // global option replaces the whole filter option here.
            keywordViewModel._globalFilterOption.observe(viewLifecycleOwner) { (_, option) ->
                SearchResultViewModel.updateOption(viewModel._filter) { option }
            }
        }
    }

    override fun onDestroyView() {
        // The null check covers a view destroyed before onViewCreated set the listener.
        pagesUpdatedListener?.let { searchAdapter.removeOnPagesUpdatedListener(it) }
        pagesUpdatedListener = null
        super.onDestroyView()
    }

    /**
     * An inner class so that binding and view holder creation can reach the fragment and its view
     * models.
     */
    inner class FilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items: ArrayList<SearchFilterItem> = arrayListOf()
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder only ever builds FilterViewHolder, so this cast holds for every
            // position.
            val holder = holder as FilterViewHolder
            val item = items[position]
            holder.viewBinding.apply {
                llHeader.isVisible = item.showCount
                // A fixed US locale gives comma grouping whatever the device language, so 12345
                // shows as "12,345".
                tvCount.text =
                    NumberFormat.getInstance(Locale.US).format(item.itemCount)
                // 필터 중 하나라도 노출되면 옵션 버튼 노출
                tvOption.isVisible = item.showWorkboardFilter || item.showUserFilter || item.showMsgFilter

                val dateFormat = holder.dateFormatter

                var filterView: View = filterView
                var optionBtn: ImageView = imgOptionArrow

                val startTab = holder.startTab
                val type = holder.currentTab
                val filter = item.option

                when (type) {
                    SearchResultType.MESSAGE,
                    SearchResultType.FILE -> {
                        // Expansion is decided only on a holder's first bind; later binds update
                        // content but leave the user's open or closed choice alone.
                        if (holder.firstLoad) {
                            holder.firstLoad = false
                            // Opening on this tab, or a button already selected, expands the area
                            // whenever the message filter is allowed; otherwise, for example
                            // arriving from ALL with no picks and an empty range, it stays
                            // collapsed.
                            if (startTab == type || optionBtn.isSelected) {
                                filterView.isVisible = item.showMsgFilter
                                optionBtn.isSelected = item.showMsgFilter
                            } else {
                                // 선택된 멤버나 기간이 있을 때만 필터 영역을 펼침
                                filterView.isVisible = item.showMsgFilter && (filter.picks.isNotEmpty() || filter.dateRange != LongRange.EMPTY)
                                optionBtn.isSelected = item.showMsgFilter && (filter.picks.isNotEmpty() || filter.dateRange != LongRange.EMPTY)
                            }
                        }

                        holder.onBindPick(filter.picks)
                        tvStartDate.text = dateFormat.format(filter.dateRange.first)
                        tvEndDate.text = dateFormat.format(filter.dateRange.last)

                        // The date row is hidden while the range equals LongRange.EMPTY, the value
                        // meaning no period is chosen.
                        holder.setDateOptionVisible(filter.dateRange != LongRange.EMPTY)
                    }
                    SearchResultType.USER -> {
                        if (holder.firstLoad) {
                            holder.firstLoad = false

                            // There is no else branch, so when the search did not start on USER
                            // and the button is unselected, the user filter keeps its layout
                            // default.
                            if (startTab == SearchResultType.USER || optionBtn.isSelected) {
                                userFilterView.isVisible = item.showUserFilter
                                optionBtn.isSelected = item.showUserFilter
                            }
                        }
                    }
                    SearchResultType.BOARD -> {
                        if (holder.firstLoad) {
                            holder.firstLoad = false

                            // Unlike message and file, the board area also needs at least one
                            // chosen board before it expands.
                            if ((startTab == SearchResultType.BOARD || optionBtn.isSelected) && filter.boards.isNotEmpty()) {
                                filterView.isVisible = item.showWorkboardFilter
                                optionBtn.isSelected = item.showWorkboardFilter
                            }
                        }

                        holder.onBindPick(filter.picks)
                        tvStartDate.text = dateFormat.format(filter.dateRange.first)
                        tvEndDate.text = dateFormat.format(filter.dateRange.last)

                        with(cgWorkboard) {
                            // 마지막 자식(추가 버튼)만 남기고 보드 칩을 다시 생성
                            if (childCount > 1) {
                                // Keeps only the last child, the add button; with four children
                                // the first three chips are removed.
                                removeViews(0, childCount - 1)
                            }

                            // Each chip is inserted at index 0, ahead of the add button, so boards
                            // [A, B] end up as B, A, then the button.
                            filter.boards.forEach { board ->
                                addView(
                                    holder.createChip(board.title) {
                                        holder.onRemoveBoardFilterClick(board)
                                    },
                                    0,
                                )
                            }
                        }

                        // 워크보드 필터 추가 버튼은 최대 개수 미만일 때만 활성화
                        addWorkboard.apply {
                            // childCount minus one is the chip count; with a maximum of 5 and five
                            // chips the button is disabled and dimmed to 0.4.
                            isEnabled = cgWorkboard.childCount - 1 < holder.maxFilterCount
                            alpha = if (isEnabled) 1.0f else 0.4f
                        }

                        holder.setDateOptionVisible(filter.dateRange != LongRange.EMPTY)
                    }
                    else -> {}
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // startTab is read once when the holder is created and falls back to ALL when no tab
            // has been set.
            return FilterViewHolder(
                parent,
                startTab = searchViewModel._tab.value?.first ?: SearchResultType.ALL,
                currentTab = viewModel.searchResultType,
                onAddFilterClick = { FilterTypeClickFunction(this@SearchResultFragment).invoke(it) },
                onRemoveFilterClick = { FilterPickRemovedFunction(this@SearchResultFragment).invoke(it) },
                onDateFilterAdded = DateFilterAddedFunction(this@SearchResultFragment),
                onMySpaceOnly = SpaceFilterChangedFunction(this@SearchResultFragment),
                onIncludeComment = IncludeCommentFunction(this@SearchResultFragment),
                onRelevantOrder = RelevantOrderFunction(this@SearchResultFragment),
                onRemoveBoardFilterClick = BoardFilterRemovedFunction(this@SearchResultFragment)
            )
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, before it starts, as registerForActivityResult requires.
     */
    val launcherForWorkboardFilter =
        registerForActivityResult(
            WorkboardFilterActivity.Contract,
            ::onWorkboardFilterSelected
        )

    private fun onWorkboardFilterSelected(result: WorkboardFilterActivity.Contract.Result?) {
        // A null result, such as a cancelled picker, leaves the filter unchanged.
        if (result == null) return
        val selected = result.selected
        // copy swaps only the board list and keeps picks, dates and other fields; the filter
        // observer then rebuilds the chips.
        SearchResultViewModel.updateOption(viewModel._filter) { it.copy(boards = selected) }
    }

    /**
     * Generic activity launcher; what its result changes is decided by FilterPickerResultCallback.
     */
    val startForResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            FilterPickerResultCallback(this)
        )
}
