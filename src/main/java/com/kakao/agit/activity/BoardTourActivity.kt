/*
 * Shows a searchable, sortable list of groups held in GroupListViewModel. onCreate places a search
 * header ahead of GroupAdapter in one ConcatAdapter and copies typed text into viewModel.query. It
 * then collects viewModel.groups in lifecycleScope, switching between the list and an empty view.
 * A refresh is requested by swipe, by the action AppUtils.setRefreshAction attaches to the
 * recycler, and on every onResume, while menu items pick the sort order. GroupAdapter diffs rows
 * with GroupDiffCallback, binds each group's fields and opens BoardActivity when a row is tapped.
 */
package com.kakao.agit.activity

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.agit.application.Agit
import com.kakao.agit.model.Group
import com.jalroro.kakaowork.R
import com.google.common.base.Strings
import com.kakao.agit.AppUtils
import com.kakao.agit.activity.group.BoardActivity
import com.kakao.agit.viewmodel.GroupListViewModel
import com.kakao.agit.databinding.WorkboardActivityJoinableGroupBinding as ActivityBoardTourBinding
import com.kakao.agit.databinding.WorkboardListItemBoardBinding as BoardListItemBinding
import com.kakao.agit.databinding.WorkboardListItemSearchBinding as WorkboardSearchBinding
import com.kakao.agit.util.ImageLoaderUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BoardTourActivity : AppCompatActivity() {

    val itemCallback = GroupDiffCallback()
    lateinit var binding: ActivityBoardTourBinding
    lateinit var adapter: GroupAdapter
    lateinit var searchBinding: WorkboardSearchBinding
    val viewModel: GroupListViewModel by viewModels()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Rows match by id alone; their contents count as unchanged only when id and all six listed
     * fields are equal, so a change in, say, isUpdated alone rebinds that row.
     */
    class GroupDiffCallback : DiffUtil.ItemCallback<Group>() {
        override fun areItemsTheSame(oldItem: Group, newItem: Group): Boolean {
            return oldItem.id == newItem.id
        }
        override fun areContentsTheSame(oldItem: Group, newItem: Group): Boolean {
            return oldItem.id == newItem.id &&
                oldItem.title == newItem.title &&
                oldItem.isUnused == newItem.isUnused &&
                oldItem.description == newItem.description &&
                oldItem.isShared == newItem.isShared &&
                oldItem.isUpdated == newItem.isUpdated &&
                oldItem.backgroundUrl == newItem.backgroundUrl
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.workboard_activity_joinable_group)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val listBinding = binding.list
        listBinding.swipeRefresh.setColorSchemeResources(R.color.workboard_theme_primary)
        listBinding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }

        // Inflated with the recycler as parent for layout params but not attached, because the
        // ConcatAdapter places it as the first item.
        searchBinding = DataBindingUtil
            .inflate<WorkboardSearchBinding>(
                layoutInflater,
                R.layout.workboard_list_item_search,
                listBinding.recycler,
                false)
            .apply {
                editSearch.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        viewModel.query.value = s.toString()
                    }
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
            }
        adapter = GroupAdapter(itemCallback)
        binding.list.emptyView.image.setImageResource(R.drawable.workboard_ic_no_board_img)
        binding.list.emptyView.text.text = getString(R.string.workboard_no_public_board)
        listBinding.recycler.adapter =
            ConcatAdapter(AppUtils.searchAdapter(searchBinding), adapter)
        // Every emission stops the swipe spinner, whether it came from a swipe or not.
        viewModel.groups.onEach { groups ->
            listBinding.swipeRefresh.isRefreshing = false
            when {
                // A null list is not treated as empty: it takes the else branch, showing the
                // recycler and submitting null, which clears the adapter.
                groups?.isEmpty() == true -> {
                    // An empty result does not call submitList, so the adapter keeps its previous
                    // rows while the recycler is hidden.
                    listBinding.recycler.visibility = View.GONE
                    listBinding.emptyView.root.visibility = View.VISIBLE
                }
                else -> {
                    listBinding.recycler.visibility = View.VISIBLE
                    listBinding.emptyView.root.visibility = View.GONE
                    adapter.submitList(groups)
                }
            }
        }.launchIn(lifecycleScope)

        // The view model is only notified through refreshEvent; the load itself is left to it.
        AppUtils.setRefreshAction(listBinding.recycler) { viewModel.refreshEvent.value = true }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.workboard_group_other_list_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the home item returns true here; the sort items change the order and then still fall
     * through to the super call's result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->
            {
                onBackPressed()
                return true
            }
            R.id.action_order_created ->
                viewModel.sortBy(GroupListViewModel.Order.Created)
            R.id.action_order_member ->
                viewModel.sortBy(GroupListViewModel.Order.Member)
            R.id.action_order_alphabetical ->
                viewModel.sortBy(GroupListViewModel.Order.Alphabetical)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including the first one right after onCreate, so the list reloads
        // whenever the screen returns to the foreground.
        viewModel.refresh()
    }

    class GroupAdapter(diffCallback: DiffUtil.ItemCallback<Group>) :
        ListAdapter<Group, RecyclerView.ViewHolder>(diffCallback) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = DataBindingUtil.inflate<BoardListItemBinding>(
                inflater,
                R.layout.workboard_list_item_board,
                parent,
                false
            )
            return GroupViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder only ever creates GroupViewHolder, so this cast holds for every
            // row.
            val viewHolder = (holder as GroupViewHolder)
            val group = getItem(position)
            // The listener captures this bind's group, and each rebind replaces it, so a recycled
            // row opens the group it currently shows.
            viewHolder.binding.root.setOnClickListener {
                it.context.startActivity(BoardActivity.newIntent(it.context, group, null, false))
            }
            viewHolder.binding.title.text =
                SpannableString(group.title).apply {
                    // The strike covers the whole title, from 0 to its length, and only for unused
                    // groups.
                    if(group.isUnused) setSpan(StrikethroughSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            // Set on every bind because holders are reused and the view might otherwise keep an
            // earlier state.
            viewHolder.binding.description.visibility = View.VISIBLE
            viewHolder.binding.description.text =
                if (!Strings.isNullOrEmpty(group.description)) {
                    group.description
                } else {
                    // A null or empty description falls back to a fixed string; the !! throws if
                    // the global context is null.
                    Agit.globalApplicationContext!!.getString(R.string.workboard_txt_group_no_description)
                }
            viewHolder.binding.shared.visibility =
                if (group.isShared) View.VISIBLE else View.GONE
            // The divider is hidden on every row of this list.
            viewHolder.binding.divider.visibility = View.GONE
            viewHolder.binding.updated.visibility = if (group.isUpdated) View.VISIBLE else View.GONE

            ImageLoaderUtils.loadImage(viewHolder.binding.ivGroup, group.backgroundUrl)
        }

        class GroupViewHolder(val binding: BoardListItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

}
