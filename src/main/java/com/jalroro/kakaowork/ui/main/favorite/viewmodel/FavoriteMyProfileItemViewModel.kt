/*
 * Drives one profile row: whenever an item is bound, it follows the signed-in user's stream,
 * switches to that user's space-level profile, and turns each user and space pair into status,
 * detail and work-time labels posted as LiveData. setItem owns the subscription and renderUser
 * makes the status decision, reading the account's schedule setting lazily from Koin. Both
 * override the base class and call it first.
 */
package com.jalroro.kakaowork.ui.main.favorite.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.space.Space
import com.jalroro.kakaowork.domain.model.user.User
import com.jalroro.kakaowork.domain.model.user.UserStatusChecker
import com.jalroro.kakaowork.domain.model.user.WorkStatus
import com.jalroro.kakaowork.ui.user.base.viewmodel.UserItemViewModel
import core.extensions.user.departmentName
import core.extensions.user.extraDepartmentText
import core.app.base.data.account.AccountRepository
import core.app.base.data.usecase.user.ConvoUseCase
import core.app.base.ui.member.dept.list.DeptUserItem
import core.app.base.format.DateFormatSpec
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.time.LocalDateTime
import timber.log.Timber

class FavoriteMyProfileItemViewModel(useCase: ConvoUseCase) : UserItemViewModel(readyForActive = false) {
    override val getUserUseCase: ConvoUseCase = useCase

    val userIdLiveData = MutableLiveData<Long>()

    /**
     * Resolved from Koin on the first renderUser call. NONE mode means this first access takes no
     * lock.
     */
    private val localUserLazy = lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<AccountRepository>()
    }

    /**
     * Starts with the today text, so the label is not empty before the first render.
     */
    val statusLabel = MutableLiveData<String>(getString(R.string.today))
    val detailLabel = MutableLiveData<String>()
    val workTimeLabel = MutableLiveData<String>()

    private var spaceUserDisposable: Disposable? = null

    override fun setItem(item: DeptUserItem?) {
        super.setItem(item)
        // Each bind drops the stream from the previous bind, so only the current item gets
        // updated.
        spaceUserDisposable?.dispose()
        // Emissions with the same user id as the last one are dropped even if other fields
        // changed. Ids of zero or below never reach the space lookup, and switchMap cancels the
        // previous space stream when the id changes. doAfterNext writes the user back to the item
        // only after renderUser has run for that emission.
        spaceUserDisposable = getUserUseCase.bindLocalUser()
            .distinctUntilChanged { t1, t2 -> t1.id == t2.id }
            .filter { it.id > 0L }
            .switchMap {
                // Results move to the main thread before rendering and before the item's user is
                // replaced.
                getUserUseCase
                    .bindSpaceUser(it)
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .doAfterNext { (user, _) ->
                item?.user = user
            }
            .subscribeBy(onError = {
                Timber.e(it)
            }, onNext = {
                val (user, space) = it
                renderUser(user, space)
            })
            .addTo(compositeDisposable)
    }

    override fun renderUser(user: User, space: Space) {
        super.renderUser(user, space)
        // Read on every render, so a change to usingScheduleService takes effect at the next
        // emission. The status is computed against the current clock.
        val localUser = localUserLazy.value.applicationProperty().get()
        when(UserStatusChecker.getUserStatus(LocalDateTime.now(), user, localUser.usingScheduleService)) {
            // Only the working branches set workTimeLabel, so UNKNOWN and other statuses leave the
            // last work-time text in place.
            WorkStatus.UNKNOWN -> {
                // Nothing to show
                statusLabel.postValue("")
                detailLabel.postValue("")
            }
            WorkStatus.VACATION -> {
                statusLabel.postValue(getString(R.string.profile_on_vacation))
                detailLabel.postValue(getString(R.string.until, user.extraDepartmentText()))
            }
            WorkStatus.NON_WORKING_TIME, WorkStatus.WORKING_TIME -> {
                // Show department name and working hours

                statusLabel.postValue(getString(R.string.today))
                detailLabel.postValue(
                    user.departmentName(context())
                )

                // Both ends of the work period are formatted with the same profile format spec and
                // placed into the working-time template, start first.
                val workTimeDesc = context().getString(
                    R.string.woking_time_desc,
                    DateFormatSpec.ProfileWorkTimeDesc(user.workStartTime).format(),
                    DateFormatSpec.ProfileWorkTimeDesc(user.workEndTime).format()
                )
                workTimeLabel.postValue(workTimeDesc)
            }
            else -> {
                // Any other status clears both labels, the same as UNKNOWN.
                statusLabel.postValue("")
                detailLabel.postValue("")
            }
        }
    }


}
