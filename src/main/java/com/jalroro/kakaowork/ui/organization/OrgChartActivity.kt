/*
 * Shows a space's organization chart by turning the view model's LiveData and flows into a stack
 * of department fragments, a "my department" list, dialogs and the space name. When a department
 * is emitted, the fragment back stack is cleared and one fragment is pushed for each ancestor and
 * then the department itself. Breadcrumb taps, my-department taps and grid picks go back to the
 * view model, which decides what is emitted next. MyDepartmentAdapter shows a header followed by
 * either department rows or a single empty row. The companion builds the launching Intent.
 */
package com.jalroro.kakaowork.ui.organization

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.kakao.tiara.data.ActionKind
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.databinding.MyDepartmentEmptyBinding
import com.jalroro.kakaowork.databinding.MyDepartmentHeaderBinding
import com.jalroro.kakaowork.databinding.MyDepartmentItemBinding
import com.jalroro.kakaowork.databinding.OrganizationChartActivityBinding
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.BaseFragment
import com.jalroro.kakaowork.ui.organization.viewmodel.OrgChartViewModel
import com.jalroro.kakaowork.ui.search.SearchActivity
import com.jalroro.kakaowork.ui.search.SuggestionOrder
import com.jalroro.kakaowork.ui.search.item.SearchEntryPointType
import com.jalroro.kakaowork.ui.user.list.SpaceUserListActivity
import com.jalroro.kakaowork.ui.user.list.bottomsheet.GridBottomSheet
import com.jalroro.kakaowork.widget.breadcrumbs.BreadcrumbsCallback
import com.jalroro.kakaowork.widget.breadcrumbs.BreadcrumbsItem
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class OrgChartActivity : Hilt_OrgChartActivity() {

    val viewModel by viewModels<OrgChartViewModel>()
    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later use
     * shares one binding.
     */
    val dataBinding by lazy { OrganizationChartActivityBinding.inflate(layoutInflater) }

    /**
     * Position 0 is the root breadcrumb and goes to a separate view model call. Every other
     * position is resolved by the item's id.
     */
    private val breadcrumbsCallback = object : BreadcrumbsCallback {
        override fun onClickItem(position: Int, item: BreadcrumbsItem) {
            Analytics.event("조직도", "조직명 클릭", null)
            if (position == 0) {
                viewModel.onClickRootBreadcrumbs(item.id)
            } else {
                viewModel.onClickBreadcrumbs(item.id)
            }
        }
    }
    /**
     * Lazy so the adapter is built once. A row tap logs an analytics event and then hands the
     * tapped Department to the view model.
     */
    private val myDepartmentAdapter: MyDepartmentAdapter by lazy {
        MyDepartmentAdapter {
            Analytics.event("조직도", "내 소속 버튼 클릭", null)
            viewModel.onClickMyDepartment(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(dataBinding.rootView)
        setSupportActionBar(dataBinding.toolbar)

        dataBinding.breadcrumbsView.callback = breadcrumbsCallback
        dataBinding.rvMyDepartment.adapter = myDepartmentAdapter
        // If the divider drawable cannot be resolved, the decoration keeps its default divider.
        dataBinding.rvMyDepartment.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
                ContextCompat.getDrawable(
                    this@OrgChartActivity, R.drawable.my_department_divider
                )?.let {
                    this.setDrawable(it)
                }
            })

        // The list always starts with Header. For example, two departments give [Header, Dept,
        // Dept], and an empty result gives [Header, Empty].
        viewModel.myDepartment.observe(this) {
            myDepartmentAdapter.submitList(
                listOf(MyDepartmentAdapter.MyDepartmentItem.Header) +
                    it.map { department -> MyDepartmentAdapter.MyDepartmentItem.Dept(department) }
                        .ifEmpty { listOf(MyDepartmentAdapter.MyDepartmentItem.Empty) }
            )
        }
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, so each emission
        // rebuilds the stack from scratch instead of adding to it.
        viewModel.department.observe(this) { department ->
            supportFragmentManager.popBackStackImmediate(
                null, FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            supportFragmentManager.executePendingTransactions()
            // Ancestors come first and the department itself last. With ancestors [A, B] and
            // department D, the path is A, B, D, and only A has isLastDepth true.
            val path = (department.ancestors.orEmpty() + department).mapIndexed { index, it -> DeptBreadcrumbsItem(it, index == 0) }
            // A is pushed under the name "TOP_ORGANIZATION" and B and D with no name, giving three
            // back-stack entries with D on top.
            for (item in path) {
                pushBackStack(
                    supportFragmentManager,
                    if (item.isLastDepth) "TOP_ORGANIZATION" else null,
                    OrganizationFragment.newInstance(item.department)
                )
            }
        }
        // Pops the entries named "ORGANIZATIONS" and "TOP_ORGANIZATION", together with everything
        // above them, when they exist. The empty page then becomes the sole top entry.
        viewModel.emptyOrganizationPage.observe(this) {
            supportFragmentManager.popBackStackImmediate(
                "ORGANIZATIONS", FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            supportFragmentManager.popBackStackImmediate(
                "TOP_ORGANIZATION", FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            pushBackStack(
                supportFragmentManager,
                "TOP_ORGANIZATION",
                OrgEmptyFragment().apply {
                    // The emitted value's id is passed as space_id. department_id is fixed at 0L
                    // and top_department at true.
                    arguments = bundleOf(
                        "space_id" to it.id,
                        "department_id" to 0L,
                        "top_department" to true
                    )
                }
            )
        }
        // The dialog cannot be cancelled, so its OK button is the only way out, and OK finishes
        // the activity.
        viewModel.finishWithDialog.observe(this) { message ->
            MaterialAlertDialogBuilder(this).apply {
                this.setMessage(message)
                setCancelable(false)
                setOkButton {
                    finish()
                }
            }.show()
        }

        // Unlike the finish dialog, this one is cancelable and OK only dismisses it, so the screen
        // stays open.
        viewModel.error.observe(this) {
            MaterialAlertDialogBuilder(this).apply {
                setMessage(it.message)
                setOkButton {}
            }.show()
        }

        // A null space shows an empty label.
        viewModel.space.observe(this) { space ->
            val name = space?.name ?: ""
            dataBinding.tvSpaceActionMenu.text = name
        }

        // Collected only while the activity is at least STARTED. Exactly one of the my-department
        // list and the breadcrumbs is visible at any time.
        viewModel.myDepartmentVisible.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { visible ->
                dataBinding.rvMyDepartment.visibility = if (visible) View.VISIBLE else View.GONE
                dataBinding.breadcrumbsView.visibility = if (visible) View.GONE else View.VISIBLE
            }.launchIn(lifecycleScope)

        dataBinding.buttonSpaceSelect.setOnClickListener {
            // A click does nothing while grid has no value. The view model decides which callback
            // to run: openAllMember opens the picked space's user list and closes this screen, and
            // doNotAccess only shows a toast.
            viewModel.grid.value?.let { grid ->
                GridBottomSheet(
                    it.context,
                    grid.name,
                    grid.spaces,
                    true
                ) { item ->
                    viewModel.onClickGrid(item,
                        openAllMember = {
                            startActivity(Intent(this, SpaceUserListActivity::class.java).putExtra("space_id", item.id))
                            finish()
                        },
                        doNotAccess = {
                            Toast.makeText(this, R.string.error_not_accessible_space, Toast.LENGTH_SHORT).show()
                        }
                    )
                }.create(this).show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The search item opens SearchActivity limited to user suggestions and returns true to consume
     * the click. Other items fall through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_top_search -> {
                Analytics.event("조직도", "통합검색 버튼 클릭", ActionKind.Search, null)
                startActivity(
                    SearchActivity.getIntent(
                        context = this,
                        suggestionOrder = listOf(SuggestionOrder.USER),
                        searchBarHint = R.string.hint_search_keyword_member,
                        entryPoint = SearchEntryPointType.ORG_CHART
                    )
                )
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Fragments are added rather than replaced, so earlier ones stay in the container beneath the
     * new one. commit(true) allows state loss, so a push after state saving is not rejected.
     */
    fun pushBackStack(fragmentManager: FragmentManager, name: String?, fragment: BaseFragment) {
        fragmentManager.commit(true) {
            // Only the top organization gets a fragment tag, so it alone can be found by tag.
            // Other fragments are reachable only through their back-stack position.
            val tag = if (name == "TOP_ORGANIZATION") name else null
            add(dataBinding.container.id, fragment, tag)
            addToBackStack(name)
        }
    }

    /**
     * The list's order is fixed by the department observer in onCreate: Header, then Dept rows or
     * one Empty.
     */
    class MyDepartmentAdapter(
        private val departmentClickAction: (Department) -> Unit
    ) : ListAdapter<MyDepartmentAdapter.MyDepartmentItem, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<MyDepartmentItem>() {
            override fun areItemsTheSame(
                oldItem: MyDepartmentItem,
                newItem: MyDepartmentItem
            ): Boolean {
                // Dept rows match by department id. Header and Empty match any item of the same
                // class.
                return if (oldItem is MyDepartmentItem.Dept && newItem is MyDepartmentItem.Dept) {
                    oldItem.department.id == newItem.department.id
                } else {
                    oldItem::class.java == newItem::class.java
                }
            }

            override fun areContentsTheSame(
                oldItem: MyDepartmentItem,
                newItem: MyDepartmentItem
            ): Boolean {
                // Dept contents compare only the name, so a department whose other fields change
                // but whose name stays the same is not rebound. Header and Empty are objects, so
                // they compare by identity.
                return if (oldItem is MyDepartmentItem.Dept && newItem is MyDepartmentItem.Dept) {
                    oldItem.department.name == newItem.department.name
                } else {
                    oldItem == newItem
                }
            }
        }
    ) {

        sealed class MyDepartmentItem {
            object Header : MyDepartmentItem()
            class Dept(val department: Department) : MyDepartmentItem()
            object Empty : MyDepartmentItem()
        }

        // These numbers must match the branches in onCreateViewHolder.
        override fun getItemViewType(position: Int): Int {
            return when (getItem(position)) {
                is MyDepartmentItem.Header -> 0
                is MyDepartmentItem.Empty -> 1
                is MyDepartmentItem.Dept -> 2
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            // Header and empty holders are plain ViewHolders with static layouts, so only the
            // department holder receives the item.
            if (holder is ItemViewHolder<*>) {
                (holder as ItemViewHolder<MyDepartmentItem>).unsafeBind(item)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                0 -> {
                    MyDeptHeaderViewHolder(
                        MyDepartmentHeaderBinding.inflate(inflater, parent, false).root
                    )
                }
                1 -> {
                    MyDeptEmptyViewHolder(
                        MyDepartmentEmptyBinding.inflate(inflater, parent, false).root
                    )
                }
                2 -> {
                    MyDeptViewHolder(
                        MyDepartmentItemBinding.inflate(inflater, parent, false),
                        departmentClickAction
                    )
                }
                else -> {
                    // Unreachable as long as getItemViewType returns only 0 to 2.
                    throw IllegalStateException()
                }
            }
        }

        class MyDeptHeaderViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView)
        class MyDeptEmptyViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView)
        // The click listener is set once in init and reads the holder's current _item at tap time,
        // so a recycled holder reports the department it was last bound to.
        class MyDeptViewHolder(
            private val binding: MyDepartmentItemBinding,
            clickAction: (Department) -> Unit
        ) : ItemViewHolder<MyDepartmentItem.Dept>(binding.rootView) {
            init {
                binding.rootView.setOnClickListener {
                    clickAction(_item!!.department)
                }
            }

            override fun onBind() {
                // The cast holds because this holder is created only for view type 2, which is
                // used only for Dept items.
                binding.tvName.text = (_item as MyDepartmentItem.Dept).department.name
            }
        }
    }

    /**
     * isLastDepth is true only for the first path entry, the root ancestor, and the department
     * observer uses it to name that entry "TOP_ORGANIZATION".
     */
    data class DeptBreadcrumbsItem(
        val department: Department,
        override val id: Long,
        override val title: String,
        val isLastDepth: Boolean
    ) : BreadcrumbsItem {
        /**
         * Takes id and title from the department, so breadcrumb taps report the department's own
         * id.
         */
        constructor(department: Department, isLastDepth: Boolean) :
            this(department, department.id, department.name, isLastDepth)
    }

    companion object {
        /**
         * department_id may be null. space_id is always set.
         */
        fun getIntent(context: Context, spaceId: Long, departmentId: Long?): Intent {
            return Intent(context, OrgChartActivity::class.java)
                .putExtra("space_id", spaceId)
                .putExtra("department_id", departmentId)
        }
    }
}
