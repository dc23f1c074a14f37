/*
 * Shows one department row in the organization list, backed by a DeptItemViewModel that Koin
 * resolves from a shared ViewModelStore under a name built from the item view's hash code. The
 * constructor wires the binding, the tap callback and the context menu listener once. onBind then
 * hands each new DepartmentItem to that same view model as the holder is recycled. A long press
 * builds a menu through ContextMenuHelper, whose callback logs an analytics event and writes the
 * flipped favourite state through the view model's repositories, keeping the subscription in the
 * view model's composite disposable.
 */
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
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.databinding.FavoriteDeptItemBinding
import com.jalroro.kakaowork.ui.organization.ContextMenuHelper
import com.jalroro.kakaowork.ui.organization.item.DepartmentItem
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.rx2.rxCompletable
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.qualifier.named
import timber.log.Timber

class DepartmentViewHolder(
    dataBinding: FavoriteDeptItemBinding,
    viewModelStore: ViewModelStore,
    onClick : (department: Department?) -> Unit,
): LifecycleViewHolder<Any>(dataBinding.root), View.OnCreateContextMenuListener {
    // One view model per item view inside the shared store
    val viewModel : DeptItemViewModel = getKoin().getViewModel(
        ViewModelParameter(DeptItemViewModel::class, named(itemView.hashCode().toString()), null, viewModelStore = viewModelStore)
    )
    /**
     * The view model is the only lifecycle observer this holder hands to LifecycleViewHolder.
     */
    override fun getObservers(): List<LifecycleObserver> = listOf(viewModel)

    init {
        dataBinding.viewModel = viewModel
        // The holder itself is the binding's lifecycle owner, so observable values in the layout
        // follow the holder's lifecycle rather than the screen's.
        dataBinding.lifecycleOwner = this
        // The department is read when the tap happens, not captured here, so a recycled holder
        // reports whichever department was bound last; it can be null before the first bind.
        dataBinding.root.setOnClickListener { onClick(viewModel.department) }
        dataBinding.root.setOnCreateContextMenuListener(this)
    }
    
    override fun onBind() {
        // The cast throws ClassCastException if the adapter routes any other item type to this
        // view type.
        val deptItem = (item as DepartmentItem)
        viewModel.bind(deptItem)
    }

    /**
     * A new ContextMenuHelper is created for each long press; show receives the current department
     * id and the menu, and runs the lambda when the favourite entry is chosen.
     */
    override fun onCreateContextMenu(menu: ContextMenu?, view: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        ContextMenuHelper().apply {
            this@DepartmentViewHolder.viewModel.department?.id.let { departmentId ->
                show(departmentId, menu) { isFavorite ->
                    Analytics.event("조직도", "롱탭_즐겨찾기 클릭", mapOf("favorite" to if (isFavorite) "off" else "on"))

                    this@DepartmentViewHolder.viewModel.department?.run {
                        // Without a foreground account the menu action does nothing beyond the
                        // analytics event already sent.
                        val accountId = this@DepartmentViewHolder.viewModel.accountRepository.getForegroundAccountId() ?: return@run
                        // A favourite department is removed, any other one added.
                        rxCompletable {
                            // The remote Department model is built from the domain department's
                            // id, spaceId and name, and !isFavorite is the new state: isFavorite
                            // true sends false. Failures are only logged through Timber.
                            this@DepartmentViewHolder.viewModel.favoriteRepository.updateFavoriteDept(
                                accountId,
                                com.jalroro.kakaowork.data.source.remote.model.space.Department(id, spaceId, name),
                                !isFavorite
                            )
                        }.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                            onError = { Timber.e(it) }
                        ).addTo(this@DepartmentViewHolder.viewModel.compositeDisposable)
                    }
                }
            }
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
