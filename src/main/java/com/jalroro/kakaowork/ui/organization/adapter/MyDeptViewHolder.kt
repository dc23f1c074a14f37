/*
 * Shows a department row backed by a DeptItemViewModel resolved from a shared store under a name
 * built from the item view's hash code, and forwards taps to the given onClick callback. Unlike
 * DepartmentViewHolder it registers no context menu, so this row offers no favourite toggle.
 */
package com.jalroro.kakaowork.ui.organization.adapter

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import com.jalroro.kakaowork.domain.model.space.Department
import com.jalroro.kakaowork.ui.organization.viewmodel.DeptItemViewModel
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.qualifier.named
import com.jalroro.kakaowork.databinding.ItemMyDeptBinding
import com.jalroro.kakaowork.ui.organization.item.DepartmentItem

class MyDeptViewHolder(
    dataBinding: ItemMyDeptBinding,
    viewModelStore: ViewModelStore,
    onClick : (department: Department?) -> Unit,
) : LifecycleViewHolder<Any>(dataBinding.root) {
    // One view model per item view inside the shared store
    val viewModel :DeptItemViewModel = getKoin().getViewModel(
        ViewModelParameter(DeptItemViewModel::class, named(itemView.hashCode().toString()), null, viewModelStore = viewModelStore)
    )

    override fun getObservers(): List<LifecycleObserver> = listOf(viewModel)

    init {
        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = this
        // The department is read at tap time and may be null before the first bind.
        dataBinding.root.setOnClickListener { onClick(viewModel.department) }
    }

    override fun onBind() {
        // The cast throws if any item other than a DepartmentItem is bound.
        val dept = (item as DepartmentItem)
        viewModel.bind(dept)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
