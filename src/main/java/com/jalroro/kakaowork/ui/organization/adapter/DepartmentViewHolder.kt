package com.jalroro.kakaowork.ui.organization.adapter

import android.view.ContextMenu
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import com.jalroro.kakaowork.domain.model.space.Department
import com.jalroro.kakaowork.ui.organization.viewmodel.DeptItemViewModel
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.core.inject
import org.koin.core.qualifier.named
import work.app.core.data.analytics.AnalyticsTracker
import work.app.core.databinding.FavoriteDeptItemBinding
import work.app.core.ui.organization.ContextMenuHelper
import work.app.core.ui.organization.callback.DepartmentFavoriteError
import work.app.core.ui.organization.callback.DepartmentFavoriteSuccess
import work.app.core.ui.organization.item.DepartmentItem
import work.app.core.ui.organization.listener.DepartmentClickListener
import work.common.ext.getViewModel
import work.common.ext.observeOnMain

/**
 * Department row. A tap goes to onClick through DepartmentClickListener, and a long press opens a
 * menu to add or remove the department as a favorite.
 */
class DepartmentViewHolder(
    dataBinding: FavoriteDeptItemBinding,
    viewModelStore: ViewModelStore,
    onClick : (department: Department?) -> Unit,
): LifecycleViewHolder(dataBinding.root), View.OnCreateContextMenuListener {
    // One view model per item view inside the shared store
    val viewModel : DeptItemViewModel = getViewModel(
        ViewModelParameter(DeptItemViewModel::class, named(itemView.hashCode().toString()), null, viewModelStore = viewModelStore)
    )
    /**
     * Koin resolves this lazily on first access, which happens only when a context-menu item is
     * picked.
     */
    private val analyticsTracker: AnalyticsTracker by inject()

    /**
     * The view model is this holder's only lifecycle observer.
     */
    override val lifecycleObservers: List<LifecycleObserver> = listOf(viewModel)

    init {
        dataBinding.viewModel = viewModel
        // Lets LiveData expressions in the layout follow this holder's lifecycle.
        dataBinding.lifecycleOwner = this
        dataBinding.root.setOnClickListener(DepartmentClickListener(onClick, this))
        dataBinding.root.setOnCreateContextMenuListener(this)
    }
    
    override fun bind(item: Any) {
        // Throws ClassCastException if any item other than DepartmentItem is bound here.
        val deptItem = (item as DepartmentItem)
        viewModel.bind(deptItem)
    }

    override fun onCreateContextMenu(menu: ContextMenu?, view: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        ContextMenuHelper().apply {
            // Reads the department that was bound most recently. The pick handler below reads it
            // again when the item is chosen.
            this@DepartmentViewHolder.viewModel.department?.id.let { departmentId ->
                show(departmentId, menu) { isFavorite ->
                    analyticsTracker.trackClick(
                        "favorite",
                        if (isFavorite) "off" else "on",
                        "조직도",
                        "롱탭_즐겨찾기 클릭"
                    )

                    // If no department is bound, the pick records the analytics event and does
                    // nothing else.
                    this@DepartmentViewHolder.viewModel.department?.run {
                        when(isFavorite) {
                            // Add takes the id and remove takes the whole Department. If the call
                            // returns null, nothing is subscribed. Otherwise the result is
                            // delivered on main and disposed through the view model's
                            // compositeDisposable.
                            true -> this@DepartmentViewHolder.viewModel.favoriteRepository.value.addFavorite(id)
                            else -> this@DepartmentViewHolder.viewModel.favoriteRepository.value.removeFavorite(this)
                        }?.observeOnMain()?.subscribeBy(
                            onError = DepartmentFavoriteError,
                            onComplete = DepartmentFavoriteSuccess
                        )?.addTo(this@DepartmentViewHolder.viewModel.compositeDisposable)
                    }
                }
            }
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
