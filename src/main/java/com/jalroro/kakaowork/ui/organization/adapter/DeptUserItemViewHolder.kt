/*
 * Shows one user row inside a department, backed by an OrgUserItemViewModel resolved from a shared
 * store under a name built from the item view's hash code. A tap opens that user's profile. A long
 * press lets the view model fill the context menu, and the chosen favourite action is logged and
 * passed back to the view model's toggleFavorite.
 */
package com.jalroro.kakaowork.ui.organization.adapter

import android.view.ContextMenu
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import com.jalroro.kakaowork.ui.organization.viewmodel.OrgUserItemViewModel
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.databinding.ItemDeptUserBinding
import com.jalroro.kakaowork.ui.user.list.item.DeptUserItem
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.qualifier.named

class DeptUserItemViewHolder(
    dataBinding: ItemDeptUserBinding,
    viewModelStore: ViewModelStore,
): LifecycleViewHolder<Any>(dataBinding.root), View.OnCreateContextMenuListener {
    // One view model per item view inside the shared store
    val viewModel: OrgUserItemViewModel = getKoin().getViewModel(
        ViewModelParameter(OrgUserItemViewModel::class, named(itemView.hashCode().toString()), null, viewModelStore = viewModelStore)
    )
    override fun getObservers(): List<LifecycleObserver> = listOf(viewModel)

    init {
        dataBinding.viewModel = viewModel
        // The holder is the lifecycle owner, so layout bindings follow the holder rather than the
        // screen.
        dataBinding.lifecycleOwner = this
        // A tap opens the profile of the user bound to the row.
        dataBinding.root.setOnClickListener { view ->
            viewModel.item?.user?.id?.let { userId ->
                view.context.startActivity(ProfileActivity.getIntent(view.context, userId, 0L))
            }
        }
        // Registering this holder lets the long press reach onCreateContextMenu below.
        dataBinding.root.setOnCreateContextMenuListener(this)
    }

    override fun onBind() {
        // A cast failure here means a non-DeptUserItem reached this view type.
        viewModel.bind(item as DeptUserItem)
    }

    override fun onCreateContextMenu(menu: ContextMenu?, view: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        // The logged value is the opposite of isChecked: true logs off, false logs on.
        viewModel.showContextMenu(menu) { isChecked ->
            Analytics.event("조직도", "롱탭_즐겨찾기 클릭", mapOf("favorite" to if (isChecked) "off" else "on"))

            // The raw isChecked flag is passed on unchanged, and toggleFavorite decides the new
            // state from it.
            viewModel.toggleFavorite(isChecked)
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
