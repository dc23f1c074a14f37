/*
 * Backs a user profile screen. It loads one user's profile with its space, works out a work-status
 * line and an online flag, and builds an ordered list of section headers and value rows for the
 * view. Construction subscribes to the user's favorite changes and then runs refresh(), which can
 * be called again to reload. Clicking a department opens the org chart, and clicking a phone or
 * email posts its text to a one-shot observable. Subscriptions are kept in compositeDisposable.
 */
package com.jalroro.kakaowork.ui.user.profile.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.account.Account
import com.jalroro.kakaowork.domain.model.profile.Profile
import com.jalroro.kakaowork.domain.model.profile.toUser
import com.jalroro.kakaowork.domain.model.setting.ApplicationProperty
import com.jalroro.kakaowork.domain.model.space.Space
import com.jalroro.kakaowork.domain.model.user.User
import com.jalroro.kakaowork.domain.model.user.UserStatusChecker
import com.jalroro.kakaowork.domain.model.user.WorkStatus
import com.jalroro.kakaowork.ui.BaseViewModel
import com.jalroro.kakaowork.ui.organization.OrgChartActivity
import com.jalroro.kakaowork.ui.user.profile.item.Section

import app.common.ext.birthdayText
import app.common.ext.hasText
import app.common.ext.isPrimary
import app.common.ext.launchIntent
import app.common.ext.trackSectionClick
import app.common.ext.vacationText
import app.common.ext.workTimeText
import app.core.main.data.analytics.AnalyticsTracker2
import app.core.main.data.account.AccountRepository
import app.core.main.data.favorite.FavoriteRepository
import app.core.main.data.usecase.user.profile.ProfileUseCase
import app.core.main.data.usecase.user.profile.SpaceProfileTransformer
import app.core.main.ui.user.profile.item.DepartmentItem
import app.core.main.ui.user.profile.item.EditItem
import app.core.main.ui.user.profile.item.ProfileBinding
import app.core.main.ui.user.profile.item.ProfileSectionItem
import com.jalroro.kakaowork.ui.user.profile.item.ValueItem
import app.core.main.util.SingleLiveEvent
import app.core.main.util.TextFormatter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.time.LocalDateTime

import org.koin.core.KoinComponent
import org.koin.core.inject

class ProfileViewModel(
  val userId: Long,
  val profileUseCase: ProfileUseCase,
  val favoriteRepository: FavoriteRepository
) : BaseViewModel(), KoinComponent {

  /**
   * Resolved through Koin on the first .value access, not at construction.
   */
  val accountStore: Lazy<AccountRepository> = inject()
  val clientConfig: Lazy<AnalyticsTracker2> = inject()
  val profileLiveData = MutableLiveData<Pair<Profile, Space>>()
  val itemsLiveData = MutableLiveData<List<EditItem>>()
  val favoriteLiveData = MutableLiveData<Boolean>()
  val onlineLiveData = MutableLiveData<Boolean>()
  val workStatusLiveData = MutableLiveData<String?>()
  val emailValue = SingleLiveEvent<String>()
  val phoneValue = SingleLiveEvent<String>()
  /**
   * Sends a section-click event, then opens the org chart at the item's space and department.
   */
  val departmentClickHandler: (Context, DepartmentItem) -> Unit =
    { context, staticDepartmentItem ->
    clientConfig.value.trackSectionClick("프로필", "소속 필드 클릭")
    OrgChartActivity.newIntent(
        context,
        staticDepartmentItem.spaceId,
        staticDepartmentItem.departmentId
    ).launchIntent(context)
  }
  /**
   * Clicked phone or email text is posted with postValue, so it reaches observers on the main
   * thread.
   */
  val phoneClickHandler: (ValueItem) -> Unit = { phoneValue.postValue(it.value) }
  val emailClickHandler: (ValueItem) -> Unit = { emailValue.postValue(it.value) }
  /**
   * Used for the "-" placeholder rows, which react to nothing.
   */
  val noOpClickHandler: (ValueItem) -> Unit = NoOpItemClickHandler
  val emptyItem = ValueItem(value = "-", isTelephone = false)

  /**
   * Header items are created once and the same instances are reused by every refresh.
   */
  val departmentSection = ProfileSectionItem(Section.DEPARTMENT)
  val mobileSection = ProfileSectionItem(Section.MOBILE)
  val telephoneSection = ProfileSectionItem(Section.TELEPHONE)
  val emailSection = ProfileSectionItem(Section.EMAIL)
  val locationSection = ProfileSectionItem(Section.LOCATION)
  val birthdaySection = ProfileSectionItem(Section.BIRTHDAY)

  val errorLiveData = MutableLiveData<Throwable>()
  var displayName: String? = null
  var workStatusText: String? = null

  /**
   * This runs after every property above is set, so refresh() can already use the handlers and
   * section items.
   */
  init {
    // Errors on this stream are only logged; each emitted favorite flag is posted as it arrives.
    favoriteRepository.observeFavoriteChanged(userId)
        .subscribeBy(onError = { error -> ProfileErrorLogger(error) }, onNext = { isFavorite ->
      favoriteLiveData.postValue(isFavorite)
    }).addTo(compositeDisposable)
    refresh()
  }

  fun createItems(
    items: List<String>,
    onClick: (ValueItem) -> Unit
  ): List<ValueItem> {
    // An empty list becomes one inert "-" row; for example ["a", "b"] becomes two rows that both
    // use onClick.
    return if (items.isEmpty()) {
      listOf(ValueItem(value = "-", isTelephone = false, onClick = noOpClickHandler))
    } else {
      items.map { item -> ValueItem(value = item, onClick = onClick) }
    }
  }

  fun getCurrentUser(): User {
    // The cast throws if the stored account is not an Account.
    val account = accountStore.value.accountRef().get() as Account
    return account.user
  }

  fun isCurrentUser(): Boolean {
    return getCurrentUser().id == userId
  }

  /**
   * This uses the userId argument, not the property; the nullable callback runs on the main thread
   * once removal completes.
   */
  fun removeFavorite(userId: Long, callback: (() -> Unit)?) {
    favoriteRepository.removeFavoriteUser(userId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onError = { error -> RemoveFavoriteErrorLogger(error) }, onComplete = {
      callback?.invoke()
    }).addTo(compositeDisposable)
  }

  fun refresh() {
    // The profile goes through SpaceProfileTransformer to pair it with its space. Errors are
    // posted to errorLiveData before the subscriber logs them.
    val observable = profileUseCase.userRepository.getProfile(userId)
        .toObservable()
        .compose(SpaceProfileTransformer(profileUseCase))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError { errorLiveData.postValue(it) }
    // Each emission is destructured into profile and space and rebuilds the whole item list.
    val subscriber = observable.subscribeBy(onError = { it ->
      RefreshErrorLogger(it)
    }, onNext = { (profile, space) ->
      val user = profile.toUser()
      val workStatus = UserStatusChecker.getUserStatus(
          LocalDateTime.now(),
        user,
        (accountStore.value.propertyRef().get() as ApplicationProperty).usingScheduleService
      )
      displayName = profile.displayName
      // the two remaining statuses show the work time, or "no work time" when it is missing
      workStatusText = when (workStatus) {
        // For example, an ON_VACATION status shows the vacation text inside the on_vacation
        // string.
        WorkStatus.NO_SCHEDULED -> getString(R.string.no_worktime)
        WorkStatus.ON_VACATION -> getString(
            R.string.on_vacation, user.vacationText()
      )
        // A null status posts a null text to workStatusLiveData.
        null -> null
        else -> TextFormatter.orDefault(
            user.workTimeText(getWorkTimeFormat()),
            getString(R.string.no_worktime)
      )
      }
      onlineLiveData.postValue(workStatus == WorkStatus.ON_DUTY)
      workStatusLiveData.postValue(workStatusText)
      val currentProfile = profile.spaceId == getCurrentUser().spaceId
      val itemList = mutableListOf<EditItem>()
      itemList.add(ProfileBinding(profile, isCurrentUser()))
      if (!profile.myDepartment.isNullOrEmpty()) {
        // Each department row carries the profile's spaceId, so a click opens the chart in that
        // space.
        itemList.add(departmentSection)
        itemList.addAll(
            profile.myDepartment?.map { myDepartment ->
          DepartmentItem(
              profile.spaceId,
              myDepartment.id,
              myDepartment.isPrimary(),
              departmentClickHandler
          )
        } ?: emptyList())
      }
      if (profile.mobiles.isNotEmpty()) {
        // Each mobile number posts itself to phoneValue when clicked.
        itemList.add(mobileSection)
        itemList.addAll(createItems(
            profile.mobiles,
            phoneClickHandler
        ))
      }
      if ((profile.tels.isNotEmpty() || profile.ipts.isNotEmpty()) && currentProfile) {
        // Telephone rows appear only when the profile is in the current user's space and it has
        // tels or ipts.
        itemList.add(telephoneSection)
        // ipts rows are shown only when the space allows it, and no click handler is passed for
        // them.
        if (space.profileVisibility.ipts) {
          itemList.addAll(
              profile.ipts.map { ValueItem(value = it, isTelephone = false) })
        }
        // Only tels are flagged as telephones and post to phoneValue when clicked.
        itemList.addAll(
            profile.tels.map { ValueItem(value = it, isTelephone = true, onClick = phoneClickHandler) })
      }
      if (profile.emails.isNotEmpty()) {
        // Each address posts itself to emailValue when clicked.
        itemList.add(emailSection)
        itemList.addAll(createItems(
            profile.emails,
            emailClickHandler
        ))
      }
      if (profile.location.hasText() && currentProfile) {
        // Location is shown only for a profile in the current user's space, and a blank value
        // falls back to "-".
        itemList.add(locationSection)
        itemList.add(
            ValueItem(
                value = TextFormatter.orDefault(profile.location, "-"), isTelephone = false
          )
        )
      }
      if (profile.birthdayDay > 0 && profile.birthdayMonth > 0 && currentProfile) {
        // Birthday is shown only when the day and month are both positive and the profile is in
        // the current user's space.
        itemList.add(birthdaySection)
        itemList.add(
            if (profile.birthdayDay <= 0 || profile.birthdayMonth <= 0) {
              emptyItem
            } else {
              ValueItem(
                  value = profile.birthdayText(), isTelephone = false
            )
            }
        )
      }
      itemsLiveData.postValue(itemList.filterNotNull())
      profileLiveData.postValue(Pair(profile, space))
    })
    // Every refresh adds another subscription, and each one stays in compositeDisposable.
    compositeDisposable.add(subscriber)
  }
}
