/*
 * Runs the search screen. It has a search bar that feeds SearchViewModel, a suggestion list and a
 * recent-keyword list. Unless the launch intent asks to ignore results, it also has a tabbed
 * ViewPager2 of result pages. The companion's getIntent packs the launch options as intent extras,
 * and onCreate and onNewIntent read them back. Most wiring runs in a coroutine in onCreate,
 * because the result page adapter first needs a suspending workboard-enabled lookup. Submitted
 * text goes through requestSearch, which sets the view model's query and remembers the text for
 * sendSuggestLog analytics.
 */
package com.jalroro.kakaowork.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto
import com.jalroro.kakaowork.databinding.RecentKeywordListItemBinding
import com.jalroro.kakaowork.databinding.SearchActivityBinding
import com.jalroro.kakaowork.ui.search.item.FilterOption
import com.jalroro.kakaowork.domain.model.search.FilterPick
import com.jalroro.kakaowork.ui.search.item.SearchEntryPointType
import com.jalroro.kakaowork.ui.search.item.SearchItemType
import com.jalroro.kakaowork.ui.search.result.SearchResultType
import com.jalroro.kakaowork.ui.search.result.SuggestAdapter
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity() {
    lateinit var binding: SearchActivityBinding
    /**
     * Holds the last text passed to requestSearch, blank text included; sendSuggestLog reports it
     * as the suggestion keyword.
     */
    private var lastQuery: String = ""
    val viewModel by viewModels<SearchViewModel>()
    internal val keywordViewModel by viewModels<SearchKeywordViewModel>()
    /**
     * Built once, on first access, from the intent current at that moment. A missing extra becomes
     * an empty list, so FilterOption always receives two non-null lists.
     */
    private val filterOption by lazy {
        // The intent's conversation filter pick and workboard filter, each as a one-item list.
        val filterPick = intent.getSerializableExtra(KEY_CONVO_FILTER_PICK) as FilterPick?
        val boardSuggest = intent.getParcelableExtra<BoardSuggestDto>("KEY_WORKBOARD_FILTER")
        FilterOption(filterPick?.let { listOf(it) } ?: emptyList(), boardSuggest?.let { listOf(it) } ?: emptyList())
    }
    /**
     * Read from the view model once, on first access, and kept for later analytics and
     * onNewIntent.
     */
    private val entryPoint by lazy { viewModel.entryPoint }

    /**
     * Lazy, so the view model and its foregroundAccountId are read only once the activity is set
     * up. Each click handler receives this activity.
     */
    val suggestAdapter by lazy {
        SuggestAdapter(viewModel.foregroundAccountId, SuggestUserClickHandler(this), SuggestDepartmentClickHandler(this), SuggestConversationClickHandler(this))
    }
    /**
     * Clicking a keyword writes it into the search field and searches at once; the delete icon
     * only asks the view model to remove it.
     */
    val recentKeywordAdapter = RecentKeywordAdapter(
        onRecentKeywordClick = { keyword ->
            binding.searchView.searchBarLayoutBinding.etSearch.setText(keyword)
            requestSearch(keyword)
        },
        onRecentKeywordDeleteClick = { keyword ->
            viewModel.deleteRecentKeyword(keyword)
        }
    )
    /**
     * Assigned inside onCreate's coroutine after the suspending workboard check, so reading it
     * before that point throws UninitializedPropertyAccessException.
     */
    lateinit var pageAdapter: SearchResultPageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Every step below runs after getWorkboardEnable returns, so listeners, observers and
        // keyboard focus are attached only after that lookup finishes.
        lifecycleScope.launch {
            pageAdapter = SearchResultPageAdapter(
                this@SearchActivity,
                filterOption,
                viewModel.getWorkboardEnable()
            )
            // When true, the result pager is never configured and Done on the keyboard only hides
            // it; otherwise Done submits the text.
            val ignoreSearchResult = intent.getBooleanExtra(KEY_IGNORE_SEARCH_RESULT, false)
            binding.imgBackBtn.setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }

            // Every text change goes through UpdateSearchQueryOrAppendCategory, built with this
            // activity and 0.
            binding.searchView.addTextChangedListener { text -> UpdateSearchQueryOrAppendCategory(this@SearchActivity, 0).invoke(text) }
            binding.searchView.maxLength = 50
            binding.appBar.elevation = 0f
            val searchHintText =
                intent.getIntExtra(KEY_SEARCH_BAR_HINT, R.string.hint_search_keyword)
            binding.searchView.setHint(searchHintText)

            binding.rvSuggest.adapter = suggestAdapter
            if (ignoreSearchResult) {
                binding.searchView.setImeOptions(
                    EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
                )
                binding.searchView.setOnEditorActionDoneListener(SearchViewHideKeyboardListener(this@SearchActivity))
            } else {
                // offscreenPageLimit 1 keeps one neighbouring result page on each side created
                // while the current one shows.
                binding.searchResultPager!!.viewPager.isUserInputEnabled = true
                binding.searchResultPager!!.viewPager.adapter = pageAdapter
                binding.searchResultPager!!.viewPager.offscreenPageLimit = 1
                // Links the tab strip to the pager; SearchActivityTabConfigurationStrategy
                // supplies each tab's setup.
                TabLayoutMediator(
                    binding.searchResultPager!!.tabs,
                    binding.searchResultPager!!.viewPager,
                    SearchActivityTabConfigurationStrategy(this@SearchActivity)
                ).attach()

                binding.searchView.setOnEditorActionDoneListener(SearchTextSubmitListener(this@SearchActivity))
                // The start tab comes from the intent; a missing extra or one that is not a
                // SearchResultType falls back to ALL.
                viewModel.selectTab(
                    intent.getSerializableExtra(KEY_START_TAB) as? SearchResultType
                        ?: SearchResultType.ALL, false
                )

                // Registered after the start tab is selected, so page swipes are reported to the
                // activity through SearchPageChangeCallback.
                binding.searchResultPager!!.viewPager.registerOnPageChangeCallback(SearchPageChangeCallback(this@SearchActivity))
            }
            (binding.rvSuggest.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            binding.rvRecent.adapter = recentKeywordAdapter
            // LiveData replays its current value on observe, so the start tab chosen above reaches
            // the observer below once the activity is started, which moves the pager to that tab.
            viewModel._tab.observe(this@SearchActivity) { (tab, _) ->
                binding.searchResultPager!!.viewPager.currentItem = pageAdapter.getTabPosition(tab)
            }
            // Removes every recent keyword through the view model; the list then updates from
            // whatever the view model emits.
            binding.buttonDeleteAllRecentKeywords.setOnClickListener(deleteAllClickListener())

            // Each search UI state is handed to RenderSearchUiStateOrBuildProfileUri, built with
            // this activity and 0.
            viewModel.searchUiState.observe(
                this@SearchActivity, Observer {
                    RenderSearchUiStateOrBuildProfileUri(this@SearchActivity, 0).invoke(it)
                }
            )
            // Focus and the soft keyboard come last, so the user can type as soon as setup ends.
            binding.searchView.requestEditTextFocus()
            binding.searchView.showSoftInput()
        }
    }

    /**
     * Asks the workboard repository whether workboards are enabled for the foreground account. It
     * suspends, so it is called only from the coroutine in onCreate.
     */
    private suspend fun SearchViewModel.getWorkboardEnable(): Boolean {
        return workboardRepository.getWorkboardEnable(foregroundAccountId)
    }

    /**
     * On any touch while a view has focus, the soft keyboard is hidden first; the touch is still
     * dispatched normally afterwards.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        currentFocus?.let { v ->
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun deleteAllClickListener() = View.OnClickListener {
        viewModel.deleteAllRecentKeyword()
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT can bring a running instance forward, and the new intent then
     * arrives here. setIntent must come first so that getIntent below reads the new extras. The
     * start tab is reselected, the filter pair is re-posted and the search field is cleared.
     * postValue delivers these values later on the main thread.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        viewModel.selectTab(
            getIntent().getSerializableExtra(KEY_START_TAB) as? SearchResultType
                ?: SearchResultType.ALL, false
        )
        viewModel._fromConvoList.postValue(entryPoint == SearchEntryPointType.TAB_CHAT)
        keywordViewModel._globalFilterOption.postValue(
            (getIntent().getSerializableExtra(KEY_START_TAB) as? SearchResultType
                ?: SearchResultType.ALL) to filterOption
        )
        binding.searchView.searchBarLayoutBinding.etSearch.setText("")
    }

    /**
     * Blank text, whether empty or whitespace only, becomes SearchQuery.Empty, and anything else
     * becomes Search. Either way the raw text is kept in lastQuery.
     */
    fun requestSearch(searchQuery: String) {
        if (searchQuery.isNotBlank()) {
            viewModel._searchQuery.value = SearchViewModel.SearchQuery.Search(searchQuery)
        } else {
            viewModel._searchQuery.value = SearchViewModel.SearchQuery.Empty
        }
        this@SearchActivity.lastQuery = searchQuery
    }

    /**
     * Event name and document id are picked by itemType's ordinal position. For id 42, ordinal 1
     * gives "u42", ordinal 2 gives "d42" and any other ordinal gives "42". The counts sent come
     * from the view model's current suggestion sizes.
     */
    fun sendSuggestLog(itemType: SearchItemType, itemId: Long) {
        val eventName = when (itemType.ordinal) {
            4 -> "채팅방 클릭"
            9 -> "보드 클릭"
            else -> "멤버조직 클릭"
        }
        val sugDocId = when (itemType.ordinal) {
            1 -> "u$itemId"
            2 -> "d$itemId"
            else -> "$itemId"
        }
        Analytics.event(
            "검색창_서제스트",
            eventName,
            mapOf(
                "sug_doc_id" to sugDocId,
                "sug_keyword" to lastQuery,
                "sug_where" to entryPoint.name,
                "sug_count_ud" to "${viewModel.suggestMemberSize}",
                "sug_count_chat" to "${viewModel.suggestConvoSize}",
                "sug_tab_list" to when {
                    // For example, 0 members and 3 conversations gives "chat", and 5 members with
                    // 0 conversations gives "ud". Both nonzero or both zero falls to "udchat".
                    viewModel.suggestMemberSize == 0 && viewModel.suggestConvoSize != 0 -> "chat"
                    viewModel.suggestMemberSize != 0 && viewModel.suggestConvoSize == 0 -> "ud"
                    else -> "udchat"
                }
            )
        )
    }

    /**
     * Items are compared by string equality for both identity and contents, so an equal keyword in
     * the new list counts as the same unchanged row.
     */
    class RecentKeywordAdapter(
        val onRecentKeywordClick: (String) -> Unit,
        val onRecentKeywordDeleteClick: (String) -> Unit
    ) : ListAdapter<String, RecentKeywordViewHolder>(object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
            oldItem == newItem
    }) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecentKeywordViewHolder {
            return RecentKeywordViewHolder(
                RecentKeywordListItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        // Listeners are reset on every bind and capture this position's keyword, so a recycled
        // holder never reports the keyword it showed before.
        override fun onBindViewHolder(holder: RecentKeywordViewHolder, position: Int) {
            val keyword = getItem(position)
            holder.binding.apply {
                root.setOnClickListener {
                    onRecentKeywordClick(keyword)
                }
                imgDelete.setOnClickListener {
                    onRecentKeywordDeleteClick(keyword)
                }
                tvKeyword.text = keyword
            }
        }
    }

    class RecentKeywordViewHolder(val binding: RecentKeywordListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {

        private const val KEY_IGNORE_SEARCH_RESULT = "key_ignore_search_result"
        private const val KEY_SHOW_RECENET_KEYWORD = "key_show_recent_keyword"
        private const val KEY_SUGGESTION_ORDER = "key_suggestion_order"
        private const val KEY_START_TAB = "key_start_tab"
        private const val KEY_CONVO_FILTER_PICK = "key_convo_filter_pick"
        private const val KEY_SEARCH_BAR_HINT = "key_search_bar_hint"
        private const val KEY_ENTRY_POINT = "key_entry_point"

        /**
         * Builds the launch intent for this screen and writes every argument as an extra, nulls
         * included; readers treat a null extra as the default. REORDER_TO_FRONT reuses an existing
         * instance, which then gets the intent in onNewIntent.
         */
        fun getIntent(
            context: Context,
            ignoreSearchResult: Boolean = false,
            showRecentKeyword: Boolean = true,
            suggestionOrder: List<SuggestionOrder>? = null,
            startTab: SearchResultType? = null,
            convoFilterPick: FilterPick? = null,
            @StringRes searchBarHint: Int? = null,
            entryPoint: SearchEntryPointType? = null,
            workboardFilter: BoardSuggestDto? = null
        ): Intent {
            return Intent(
                context,
                SearchActivity::class.java
            ).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .apply {
                    putExtra(
                        KEY_IGNORE_SEARCH_RESULT,
                        ignoreSearchResult
                    )
                    putExtra(
                        KEY_SHOW_RECENET_KEYWORD,
                        showRecentKeyword
                    )
                    putExtra(
                        KEY_SUGGESTION_ORDER,
                        suggestionOrder as Serializable?
                    )
                    putExtra(
                        KEY_START_TAB,
                        startTab
                    )
                    putExtra(
                        KEY_CONVO_FILTER_PICK,
                        convoFilterPick
                    )
                    putExtra(
                        KEY_SEARCH_BAR_HINT,
                        searchBarHint
                    )
                    putExtra(KEY_ENTRY_POINT, entryPoint)
                    putExtra("KEY_WORKBOARD_FILTER", workboardFilter)
                }
        }

        /**
         * Lists suggestion kinds in the order user, conversation, board.
         */
        val defaultOrder = listOf(
            SuggestionOrder.USER,
            SuggestionOrder.CONVO,
            SuggestionOrder.BOARD,
        )

    }

}
