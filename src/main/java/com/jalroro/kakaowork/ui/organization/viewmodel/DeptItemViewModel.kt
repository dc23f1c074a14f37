package com.jalroro.kakaowork.ui.organization.viewmodel

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.ui.organization.item.DepartmentItem
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.space.Department
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.AdapterViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.KoinComponent
import org.koin.core.get
import timber.log.Timber

open class DeptItemViewModel : AdapterViewModel<DepartmentItem>(), KoinComponent {

    var department: Department? = null

    /**
     * Resolved on first access without synchronization, so this assumes access from a single
     * thread.
     */
    val spaceRepository: SpaceRepository by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<SpaceRepository>() }
    val favoriteRepository: FavoriteRepository by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<FavoriteRepository>() }
    val accountRepository: AccountRepository by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<AccountRepository>() }

    var spaceDisposable: Disposable? = null

    val nameText = MutableLiveData<String>()
    val pathText = MutableLiveData<String>()
    val userCountText = MutableLiveData<String>()
    val favoriteLabel = MutableLiveData<String>()
    val isSpaceLinked = MutableLiveData<Boolean>()
    val isSpaceVisible = MutableLiveData<Boolean>()
    val userCountUnitText = MutableLiveData<String>()
    val spaceColor = MutableLiveData<ColorStateList>()

    /**
     * Clearing both subscriptions first stops a recycled row from receiving space updates for the
     * department it showed before.
     */
    override fun bind(item: DepartmentItem?) {
        this.item = item
        compositeDisposable.clear()
        spaceDisposable?.dispose()

        // A null item leaves department null and skips every post, so the LiveData values from the
        // previous binding stay as they were.
        this.department = item?.department
        department?.let {
            nameText.postValue(it.name)
            userCountText.postValue(it.userCount.toString())
            pathText.postValue(it.getPath())
            // A null user count is formatted as 0 in the unit text.
            userCountUnitText.postValue(getString(R.string.user_count_unit, it.userCount ?: 0))
            // While the department's space is linked, its name and colour replace the path
            val accountId = accountRepository.getForegroundAccountId() ?: return
            spaceDisposable = spaceRepository
                .bindSpace(accountId, it.spaceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = Timber::e,
                    onNext = { space ->
                        // A linked space is one outside the account's own, as the repository tells.
                        val isLinked = spaceRepository.isExternalSpace(space.id)
                        isSpaceLinked.postValue(space.id > 0L && isLinked)
                        pathText.postValue(if (isLinked) space.name else it.getPath())
                        spaceColor.postValue(ColorStateList.valueOf(Color.parseColor(space.colorSet.c)))
                        isSpaceVisible.postValue(isLinked)
                    })
                .addTo(compositeDisposable)
        }
    }

}
