package com.jalroro.kakaowork.ui.organization.adapter

import android.view.ContextMenu
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import com.jalroro.kakaowork.ui.organization.viewmodel.OrgUserItemViewModel
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.core.inject
import org.koin.core.qualifier.named
import work.app.core.data.analytics.AnalyticsTracker
import work.app.core.databinding.ItemDeptUserBinding
import work.app.core.ui.member.list.item.DeptUserItem
import work.app.core.ui.organization.listener.DeptUserItemClickListener
import work.common.ext.getViewModel

/**
 * User row inside a department. Favorite handling is delegated to OrgUserItemViewModel instead of
 * calling a repository here.
 */
class DeptUserItemViewHolder(
    dataBinding: ItemDeptUserBinding,
    viewModelStore: ViewModelStore,
): LifecycleViewHolder(dataBinding.root), View.OnCreateContextMenuListener {
    // One view model per item view inside the shared store
    val viewModel: OrgUserItemViewModel = getViewModel(
        ViewModelParameter(OrgUserItemViewModel::class, named(itemView.hashCode().toString()), null, viewModelStore = viewModelStore)
    )
    /**
     * Koin resolves this lazily, on the first context-menu pick.
     */
    private val analyticsTracker: AnalyticsTracker by inject()
    override val lifecycleObservers: List<LifecycleObserver> = listOf(viewModel)

    init {
        dataBinding.viewModel = viewModel
        // Lets LiveData expressions in the layout follow this holder's lifecycle.
        dataBinding.lifecycleOwner = this
        dataBinding.root.setOnClickListener(DeptUserItemClickListener(this))
        dataBinding.root.setOnCreateContextMenuListener(this)
    }

    override fun bind(item: Any) {
        // Throws ClassCastException if any item other than DeptUserItem is bound here.
        val deptUser = item as DeptUserItem
        viewModel.bindUser(deptUser)
    }

    override fun onCreateContextMenu(menu: ContextMenu?, view: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        viewModel.showContextMenu(menu) { isChecked ->
            analyticsTracker.trackClick(
                "favorite",
                if (isChecked) "off" else "on",
                "조직도",
                "롱탭_즐겨찾기 클릭"
            )

            // The analytics event is sent before the toggle starts, so it is recorded even if the
            // toggle later fails.
            viewModel.toggleFavorite(isChecked)
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
