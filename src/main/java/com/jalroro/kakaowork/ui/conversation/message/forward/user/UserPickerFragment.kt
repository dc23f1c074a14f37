/*
 * Base for the user pickers. onCreateView inflates the picker layout and checks that its required
 * children are present. onActivityCreated then builds a UserPickerListAdapter for the subclass's
 * account and feeds it the subclass's user flow. onCreateView must run first, because
 * onActivityCreated reads dataBinding, which is only set there. Subclasses supply only
 * foregroundAccountId and userItems.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import kotlinx.coroutines.flow.collectLatest
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.databinding.ExternalEmptyViewBinding
import com.jalroro.kakaowork.databinding.UserPickerFragmentBinding
import com.jalroro.kakaowork.internal.viewLifecycleScope
import com.jalroro.kakaowork.ui.conversation.picker.UserPickerListAdapter
import com.jalroro.kakaowork.ui.picker.PickerItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

abstract class UserPickerFragment : Hilt_UserPickerFragment() {
    /**
     * Set only in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataBinding: UserPickerFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching, so the fragment machinery adds the view to the container
        // itself.
        val root = inflater.inflate(R.layout.user_picker_fragment, container, false)
        // Every required child must be present; the first missing one is reported by its id.
        var missingId = R.id.btn_my_profile_share
        if (ViewBindings.findChildViewById<AppCompatButton>(root, missingId) != null) {
            missingId = R.id.layout_external_empty_view
            val emptyView = ViewBindings.findChildViewById<View>(root, missingId)
            if (emptyView != null) {
                ExternalEmptyViewBinding.bind(emptyView)
                missingId = R.id.rv
                val rv = ViewBindings.findChildViewById<RecyclerView>(root, missingId)
                if (rv != null) {
                    missingId = R.id.rv_selected_item
                    if (ViewBindings.findChildViewById<RecyclerView>(root, missingId) != null) {
                        // The layout root must be a CoordinatorLayout, or this cast throws
                        // ClassCastException.
                        val layout = root as CoordinatorLayout
                        // The binding keeps only the root and the main list.
                        dataBinding = UserPickerFragmentBinding(layout, rv)
                        return layout
                    }
                }
            }
        }
        // For example, if the layout lacks the main list, missingId is still R.id.rv here. The
        // exception then names that id's resource.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without an account no adapter is attached, so the list stays empty.
        val accountId = foregroundAccountId.let { it ?: return }

        val adapter = UserPickerListAdapter(accountId)

        // Registered before the adapter is attached, so the first submitted list is also observed.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // An insert at the top, such as (0, 2), scrolls back to the first row. An insert
                // at position 5 leaves the scroll position as it is.
                if (positionStart == 0) {
                    dataBinding.rv.scrollToPosition(0)
                }
            }
        })

        dataBinding.rv.adapter = adapter

        // Collection runs only while the fragment's lifecycle is at least STARTED. It stops below
        // that state and resumes, collecting again, when the fragment is started again.
        viewLifecycleScope.launch {
            // Each emitted list replaces the adapter's current list through submitList.
            userItems
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest(adapter::submitList)
        }
    }

    /**
     * A null value makes onActivityCreated skip all list setup.
     */
    abstract val foregroundAccountId: AccountId?

    abstract val userItems: Flow<List<PickerItem<User>>>
}
