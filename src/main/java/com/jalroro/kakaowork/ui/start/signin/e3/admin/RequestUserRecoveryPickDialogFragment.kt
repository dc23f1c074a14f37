/*
 * Shows a full-screen dialog where the user searches members, picks several and sends them an
 * account recovery request, while the view model holds the query, the picks and the results. Typed
 * text goes to the view model's delayed search, and each page of results is wrapped as picker
 * items for the main list. Picked members flow back into a horizontal strip above that list.
 * LiveData and flows from the view model drive list visibility, the completion toast and
 * dismissal, alerts and error toasts. The binding is created in onCreateView and must exist before
 * onViewCreated attaches listeners and observers to it.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.paging.map
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.RequestUserRecoveryPickDialogBinding
import com.jalroro.kakaowork.extension.error.extractCommonMessage
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.internal.viewLifecycleScope
import com.jalroro.kakaowork.ui.conversation.picker.PagedUserPickListAdapter
import com.jalroro.kakaowork.ui.conversation.picker.SelectedUserAdapter
import com.jalroro.kakaowork.ui.organization.adapter.bind
import com.jalroro.kakaowork.common.util.showToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class RequestUserRecoveryPickDialogFragment : Hilt_RequestUserRecoveryPickDialogFragment() {

    /**
     * Applies the full-screen dialog style so the picker fills the window instead of floating.
     */
    override fun getTheme(): Int {
        return R.style.Theme_Dialog_FullScreen
    }

    /**
     * Assigned in onCreateView; because it is lateinit, any read before that throws.
     */
    private lateinit var dataBinding: RequestUserRecoveryPickDialogBinding
    /**
     * Lazy, so viewModel.accountId is read only on first use in onViewCreated, once the fragment
     * is attached.
     */
    private val adapter: PagedUserPickListAdapter by lazy {
        // Each row toggles its own pick through its picker item.
        PagedUserPickListAdapter(viewModel.accountId)
    }
    private val selectedUserAdapter: SelectedUserAdapter by lazy {
        SelectedUserAdapter()
    }
    /**
     * Scoped to this fragment, so the search state and picks last as long as the fragment's view
     * model store.
     */
    val viewModel: RequestUserRecoveryViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dataBinding: RequestUserRecoveryPickDialogBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.request_user_recovery_pick_dialog,
                container,
                false
            )
        // Sets up the empty-state view with the guide icon and the no-selectable-members message;
        // it shows whenever the member list is hidden.
        bind(
            dataBinding.emptyView,
            R.drawable.ic_guide_null,
            descId = R.string.empty_selectable_member_list_msg
        )
        this.dataBinding = dataBinding
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = dataBinding.toolbar
        // setupWithNavController installs its own icon and click handler, so the two assignments
        // below must come after it to replace them: the close icon dismisses the dialog instead of
        // navigating up.
        toolbar.setupWithNavController(findNavController())
        toolbar.navigationIcon =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_sub_close)
        toolbar.setNavigationOnClickListener {
            dismiss()
        }

        // Needed so LiveData used in the layout's binding expressions updates with the view's
        // lifecycle.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.setViewModel(viewModel)
        // A null text becomes an empty query, so clearing the field sends "" and does not skip the
        // search.
        dataBinding.searchView.addTextChangedListener { text ->
            viewModel.setSearchQueryWithDelay(text?.toString() ?: "")
        }
        val layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        dataBinding.rvSelectedUser.layoutManager = layoutManager
        // Keeps the newest pick in view, e.g. adding a third member inserts at position 2 and the
        // strip scrolls there.
        selectedUserAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)

                dataBinding.rvSelectedUser.scrollToPosition(positionStart)
            }
        })
        dataBinding.rv.adapter = adapter
        dataBinding.rvSelectedUser.adapter = selectedUserAdapter

        viewModel.queryResult
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // Each emission is a new PagingData (a new search) that replaces the old paging
                // stream; given the view's lifecycle, submitData returns at once, so the next search
                // reaches the list.
                val pickActionHandler = viewModel.pickActionHandler.await()
                adapter.submitData(viewLifecycleOwner.lifecycle, it.map { userWithKey -> pickActionHandler.newPickerItem(userWithKey.user) })
            }
            .launchIn(viewLifecycleScope)

        // Exactly one of the list and the empty view is visible at a time.
        viewModel.memberListVisible.observe(viewLifecycleOwner) {
            dataBinding.rv.isVisible = it
            dataBinding.emptyView.root.isVisible = !it
        }
        viewModel.refreshedPickedMember.observe(viewLifecycleOwner) {
            selectedUserAdapter.submitList(it)
        }
        // isInvisible keeps the strip's space reserved, so the list below does not jump when the
        // last pick is removed.
        viewModel.refreshedPickedMember.map {
            it.isNotEmpty()
        }.observe(viewLifecycleOwner) {
            dataBinding.rvSelectedUser.isInvisible = !it
        }
        // Only the first value of the pair is used here.
        viewModel.recoveryRequestedUsers.observe(viewLifecycleOwner) { (requestedUsers, _) ->
            // Only a request that went out to members shows the completion toast and closes the
            // dialog; an empty list is ignored.
            if (requestedUsers.isEmpty()) return@observe
            Toast.makeText(
                requireContext(),
                R.string.account_recovery_admin_request_recovery_complete,
                Toast.LENGTH_SHORT
            ).show()
            dismiss()
        }
        viewModel.showAlert
            .onEach {
                // The alert text is the resource formatted with the count, e.g. a string with a %d
                // placeholder and a count of 3 shows 3.
                MaterialAlertDialogBuilder(requireActivity())
                    .setMessage(getString(it.resId, it.count))
                    .apply { setOkButton {} }
                    .show()
            }
            .launchIn(lifecycleScope)
        viewModel.showErrorToast
            .onEach {
                val message = extractCommonMessage(requireContext(), it)
                // Errors that produce no common message are dropped without showing anything.
                if (message.isNotEmpty()) {
                    requireActivity().showToast(message)
                }
            }
            .launchIn(lifecycleScope)
    }
}
