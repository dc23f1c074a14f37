/*
 * Shows the users of a space as a paged grid, with a button that opens a bottom sheet for picking
 * another space. The view model is shared with the host activity, which supplies the grid, the
 * current space id, the space label, one-shot events and the paged user list. On view creation the
 * fragment attaches the adapter, wires the picker and collects three flows into the views, each
 * only while the lifecycle is at least STARTED.
 */
package com.jalroro.kakaowork.ui.user.list

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingDataAdapter
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceUser
import com.jalroro.kakaowork.databinding.UserListFragmentBinding
import com.jalroro.kakaowork.databinding.UserListItemBinding
import com.jalroro.kakaowork.ui.user.base.adapter.viewholder.UserViewHolder
import com.jalroro.kakaowork.ui.user.list.bottomsheet.GridBottomSheet
import com.jalroro.kakaowork.ui.user.list.viewmodel.SpaceUserListViewModel
import com.jalroro.kakaowork.widget.recyclerview.decoration.GridSpaceItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.jalroro.kakaowork.common.util.showToast

@AndroidEntryPoint
class SpaceUserListFragment : Hilt_SpaceUserListFragment() {
    /**
     * Scoped to the host activity, so other fragments of that activity see the same selection and
     * data.
     */
    private val viewModel: SpaceUserListViewModel by activityViewModels()

    /**
     * Lazy, so the anonymous adapter is built on first use in onViewCreated, and rows are diffed
     * with SpaceUser.diffCallback.
     */
    private val adapter by lazy {
        object : PagingDataAdapter<SpaceUser, UserViewHolder>(SpaceUser.diffCallback) {
            override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
                // getItem returns null for placeholder positions, and those rows are left unbound.
                getItem(position)?.let { holder.unsafeBind(it) }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
                val binding = UserListItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                // Each holder receives foregroundAccountId as it is when that holder is created.
                return UserViewHolder(viewModel.foregroundAccountId, binding)
            }
        }
    }

    private lateinit var binding: UserListFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)

        binding = UserListFragmentBinding.inflate(inflater, container, false)

        // Converts 8 dp to pixels with the system density, for example 2.75 × 8 = 22f, which toInt
        // turns into 22 px of horizontal and vertical spacing.
        val customVerticalSpaceWidth = Resources.getSystem().displayMetrics.density * 8f

        binding.rv.addItemDecoration(
            GridSpaceItemDecoration(
                horizontalSpacing = customVerticalSpaceWidth.toInt(),
                verticalSpacing = customVerticalSpaceWidth.toInt(),
            )
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rv.adapter = adapter

        // The sheet is built on every click, so it lists the grid's spaces as they are at that
        // moment.
        binding.buttonSpaceSelect.setOnClickListener {
            GridBottomSheet(
                context = it.context,
                title = viewModel.grid.name,
                spaceList = viewModel.grid.spaces,
                showAllMemberLabel = false,
            ) { space ->
                // A space outside the current grid is handed back to the view model to resolve
                if (viewModel.grid.spaces.contains(space)) {
                    // Writing the id directly is enough when the chosen space is in the current
                    // grid.
                    viewModel._spaceId.value = space.id
                } else {
                    viewModel.viewModelScope.launch { viewModel.selectSpace() }
                }
            }.create(requireActivity()).show()
        }

        // Visibility is set once here, and the picker is hidden unless the grid has at least two
        // spaces.
        binding.buttonSpaceSelect.visibility = if (viewModel.grid.spaces.size > 1) View.VISIBLE else View.GONE

        binding.layoutExternalEmptyView.llEmptyViewContainer.visibility = View.GONE

        viewModel.spaceLabel
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                binding.tvSpaceActionMenu.text = it
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each SpaceNotFound event shows a single toast.
        viewModel.eventFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                when (it) {
                    SpaceUserListViewModel.UiEvent.SpaceNotFound -> {
                        showToast(requireActivity(), R.string.error_not_accessible_space)
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each new PagingData replaces what the adapter holds, and submitData suspends inside
        // onEach.
        viewModel.userList
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { adapter.submitData(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
