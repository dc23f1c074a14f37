/*
 * Lists the user's boards, grouped by category, with a search box and pull-to-refresh. Each
 * keystroke is pushed into the view model's query flow, and each resume asks the view model to
 * refresh. Whenever the board groups or the query emit, the `ConcatAdapter` is rebuilt. The result
 * is either one `GroupListAdapter` per category, each headed by a title row, or a single
 * empty-state adapter when no category holds any board. Changes to whether the board list is empty
 * also rebuild the options menu.
 */
package com.kakao.agit.activity.group

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.kakao.agit.activity.RefreshListener
import com.kakao.agit.adapter.EmptyViewAdapter
import com.kakao.agit.adapter.asAdapter
import com.kakao.agit.databinding.WorkboardActivityBoardListBinding as ActivityBoardListBinding
import com.kakao.agit.databinding.WorkboardGroupItemViewBinding as BoardListItemBinding
import com.kakao.agit.databinding.WorkboardCategoryTitleLayoutBinding as CategoryTitleBinding
import com.kakao.agit.databinding.WorkboardBoardEmptyViewBinding as EmptyViewBinding
import com.kakao.agit.util.AccessibilityTextUtils
import com.kakao.agit.util.ImageLoaderUtils
import com.kakao.agit.util.MetricsUtils
import com.kakao.agit.viewmodel.board.BoardListViewModel

class BoardListActivity : AppCompatActivity() {

  companion object {
    const val DEFAULT_POSITION = 0
  }

  private lateinit var binding: ActivityBoardListBinding
  private lateinit var concatAdapter: ConcatAdapter
  private val viewModel by viewModels<BoardListViewModel>()

  /**
   * This inflates against `binding.rv`, so it must not be touched before `onCreate` assigns
   * `binding`. The same instance is reused for every rebuild, with a top padding of 118 dp.
   */
  private val emptyViewAdapter by lazy {
    EmptyViewBinding.inflate(
      layoutInflater,
      binding.rv,
      false
    ).apply {
      icon.setImageResource(R.drawable.workboard_ic_no_board_img)
      content.text = getString(R.string.workboard_no_following_board)
      emptyView.setPadding(0, MetricsUtils.dipToPixel(118F), 0, 0)
    }.asAdapter()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = DataBindingUtil.setContentView(this, R.layout.workboard_activity_board_list)
    setSupportActionBar(binding.toolBar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    binding.workboardListItemSearch.editSearch.apply {
      setHint(R.string.workboard_search_in_my_board)

      val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
          viewModel.searchNameQueryInputs.tryEmit(s.toString())
        }

        override fun beforeTextChanged(
          s: CharSequence?,
          start: Int,
          count: Int,
          after: Int
        ) {
        }

        override fun onTextChanged(
          s: CharSequence?,
          start: Int,
          before: Int,
          count: Int
        ) {
        }
      }

      addTextChangedListener(textWatcher)
      binding.swipe.setColorSchemeResources(R.color.workboard_theme_primary)
      // The refresh listener is given the search text watcher and this activity, and the spinner
      // is cleared again when the next list arrives.
      binding.swipe.setOnRefreshListener(RefreshListener(this, textWatcher, this@BoardListActivity))
    }

    concatAdapter = ConcatAdapter()
    binding.rv.adapter = concatAdapter

    // `combine` emits when either flow changes, but the query value is dropped. A keystroke
    // therefore re-renders the latest groups, while the filtering itself is left to the view
    // model.
    combine(viewModel.boardGroups, viewModel.searchNameQueryInputs) { groupsOrFailure, _ ->
        groupsOrFailure
    }.onEach {
      binding.swipe.isRefreshing = false

      // Category adapters are removed, and the empty-view adapter is only notified here. It is
      // detached separately below, so it is never added twice.
      for (adapter in concatAdapter.adapters) {
        if (adapter is EmptyViewAdapter) {
          adapter.notifyDataSetChanged()
        } else {
          concatAdapter.removeAdapter(adapter)
        }
      }

      concatAdapter.removeAdapter(emptyViewAdapter)

      // The list counts as empty when there are no categories, or when every category has zero
      // boards. For example, two categories with no boards show the empty view instead of two bare
      // titles.
      val isEmpty = it.isEmpty() || it.all { it.groups.isEmpty() }

      if (isEmpty) {
        concatAdapter.addAdapter(emptyViewAdapter)
      } else {
        // Each category gets its own adapter. If one category has boards and another has none, the
        // empty one still shows its title row.
        it.forEach { concatAdapter.addAdapter(GroupListAdapter(it)) }
      }
    }.launchIn(lifecycleScope)

    viewModel.isMyBoardEmpty
      .onEach {
        invalidateOptionsMenu()
      }
      .launchIn(lifecycleScope)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        onBackPressed()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onResume() {
    super.onResume()
    // This runs on every resume, including the first, so returning from a board or settings screen
    // reloads the list.
    viewModel.refresh()
  }

  class GroupListAdapter(val categorizedGroups: BoardListViewModel.CategorizedGroups) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The extra row is the category title; for example, three boards give four rows.
     */
    override fun getItemCount(): Int = categorizedGroups.groups.size + 1

    // The first row shows the category title, the rest show its boards
    override fun getItemViewType(position: Int): Int = when (position) {
      0 -> 2
      else -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val inflater = LayoutInflater.from(parent.context)
      return when (viewType) {
        2 -> CategoryViewHolder(CategoryTitleBinding.inflate(inflater, parent, false))
        else -> BoardItemViewHolder(BoardListItemBinding.inflate(inflater, parent, false))
      }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      when (holder) {
        is BoardItemViewHolder -> {
          // Row 0 is the title, so board rows are shifted by one: position 1 maps to `groups[0]`.
          val group = categorizedGroups.groups.get(position - 1)

          holder.binding.root.setOnClickListener {
            it.context.startActivity(BoardActivity.newIntent(it.context, group, null, false))
          }
          // An unused board has its whole title struck through.
          holder.binding.txtName.text = SpannableString(group.title).apply {
            if (group.isUnused) {
              setSpan(StrikethroughSpan(), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
          }
          // An empty or null description falls back to a fixed placeholder string.
          holder.binding.txtDescription.text =
            if (!group.description.isNullOrEmpty()) group.description
            else holder.context.getString(R.string.workboard_txt_group_no_description)
          // The spoken label is built from the title, then a space and the shared-board label if
          // the board is shared, then the updated label between newlines if the board is updated.
          // The result is passed through `AccessibilityTextUtils.describe`.
          holder.binding.root.contentDescription = StringBuilder(group.title).run {
            if (group.isShared) {
              append(" ")
              append(holder.context.getString(R.string.workboard_label_multi_agit_group))
            }
            if (group.isUpdated) {
              append("\n")
              append(holder.context.getString(R.string.workboard_cd_updated))
              append("\n")
            }
            AccessibilityTextUtils.describe(toString())
          }
          // These three indicators follow the shared, private and updated flags directly.
          holder.binding.layoutMultiAgit.isVisible = group.isShared
          holder.binding.imgPrivateIcon.isVisible = !group.isPublic
          holder.binding.txtNew.isVisible = group.isUpdated
          ImageLoaderUtils.loadImage(holder.binding.ivGroup, group.backgroundUrl)
        }
        is CategoryViewHolder -> {
          val category = categorizedGroups.category
          holder.binding.title.text = category.name
        }
      }
    }
  }

  class BoardItemViewHolder(val binding: BoardListItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * This resolves from `itemView` on each access, so it always matches the currently attached
     * view.
     */
    val context: Context
      get() = itemView.context
  }

  class CategoryViewHolder(val binding: CategoryTitleBinding) : RecyclerView.ViewHolder(binding.root)
}
