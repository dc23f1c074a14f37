/*
 * Binds the organisation header row. Each bind cancels the previous favourite lookup, then posts
 * the department's name, its head count and whether it has no children. For a non-root department
 * it asks the favourite repository whether the department is a favourite, through a coroutine
 * bridged to an Rx Single. Every value goes out through postValue, because the Single's result is
 * delivered without switching to the main thread.
 */
package com.jalroro.kakaowork.ui.organization.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.ui.organization.item.DepartmentHeaderItem
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.space.Department
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.AdapterViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.rx2.rxSingle
import timber.log.Timber

class OrgHeaderViewModel(val favoriteRepository: FavoriteRepository) :
    AdapterViewModel<DepartmentHeaderItem>() {

    var department: Department? = null

    val nameText = MutableLiveData<String>()
    val userCountText = MutableLiveData<String>()
    val userCountUnitText = MutableLiveData<String>()
    val favoriteLabel = MutableLiveData<String>()
    val isFavoriteVisible = MutableLiveData<Boolean>()
    val isFavorite = MutableLiveData<Boolean>()
    val hasNoChildren = MutableLiveData<Boolean>()


    override fun bind(item: DepartmentHeaderItem?) {
        this.item = item
        compositeDisposable.clear()
        item?.let {
            department = it.department
            // True only for a non-null, empty children list; a null list reads as false.
            hasNoChildren.postValue(it.department.children?.size == 0)

            nameText.postValue(it.department.name)

            userCountText.postValue(it.department.userCount.toString())

            userCountUnitText.postValue(getString(R.string.user_count_unit, it.department.userCount))
            // The favourite control shows only for non-root headers, matching the lookup below,
            // which also runs only for them.
            isFavoriteVisible.postValue(!it.isRoot)
            if (it.isRoot.not())
                department?.let {
                    rxSingle { favoriteRepository.isFavoriteDepartment(it.id) }
                        .subscribeBy(onError = Timber::e, onSuccess = {
                            isFavorite.postValue(it)
                            favoriteLabel.postValue(if (it) getString(R.string.favorite_selected) else getString(R.string.favorite_not_selected))
                        }
                        ).addTo(compositeDisposable)
                }
        }
    }
}
