/*
 * Holds the data a profile main screen binds to, rebuilt from one ProfileBinding on each setItem
 * call. Each call drops the previous item's subscriptions and converts the profile to a User. It
 * then posts the name, subtitle, badge, introduction, flag and contact state, starts an image meta
 * request and subscribes to the profile's space. Space emissions post the space colors and, when
 * shouldShowSpaceName allows, put the space name in front of the subtitle.
 */
package com.jalroro.kakaowork.ui.user.profile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import app.core.base.data.repository.SpaceRepository
import app.core.base.data.service.AnalyticsTracker2
import app.core.base.data.usecase.conversation.ConvoUseCase
import app.core.base.data.usecase.image.ImageMetaUseCase
import app.core.base.preference.AppPreferences
import app.core.base.ui.user.profile.item.ProfileBinding
import app.core.base.util.SingleLiveEvent
import app.extension.user.hasBadge
import app.extension.user.shouldShowSpaceName
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.conversation.Conversation
import com.jalroro.kakaowork.domain.model.media.factory.ProfileToImageMetaFactory
import com.jalroro.kakaowork.domain.model.profile.toUser
import com.jalroro.kakaowork.domain.model.user.User
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.AdapterViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.KoinComponent
import timber.log.Timber

class ProfileMainViewModel(
  val convoUseCase: ConvoUseCase,
  val conversationRepository: ConversationRepository,
  val spaceRepository: SpaceRepository,
  val imageMetaUseCase: ImageMetaUseCase,
  val preferences: AppPreferences?
) : AdapterViewModel<ProfileBinding>(), KoinComponent {
  /**
   * Holds the current item's space subscription. It is also added to compositeDisposable, so
   * either clear or dispose ends it.
   */
  var spaceDisposable: Disposable? = null

  val userLiveData = MutableLiveData<User>()
  val userData: LiveData<User> = userLiveData

  val displayNameLiveData = MutableLiveData<String>()

  val introductionLiveData = MutableLiveData<String>()

  val subtitleLiveData = MutableLiveData<String>()

  val conversationsLiveData = MutableLiveData<List<Conversation>>()

  val phonesLiveData = SingleLiveEvent<List<String>>()

  val hasContactLiveData = MutableLiveData<Boolean>()

  val flagLiveData = MutableLiveData<Boolean>()

  val badgeLiveData = MutableLiveData<Boolean>()

  val backgroundColorLiveData = MutableLiveData<String>()

  val fontColorLiveData = MutableLiveData<String>()

  val spaceNameLiveData = MutableLiveData<String>()

  /**
   * Resolved from Koin on the first getService call. Mode NONE adds no locking, so the first use
   * should stay on one thread.
   */
  private val serviceLazy = lazy(LazyThreadSafetyMode.NONE) { getKoin().get<AnalyticsTracker2>() }

  override fun setItem(item: ProfileBinding?) {
    this.item = item
    // Clearing first stops updates from the previous profile's space stream before a new one is
    // subscribed.
    compositeDisposable.clear()
    spaceDisposable?.dispose()

    item?.let {
      val user = it.profile.toUser()

      userLiveData.postValue(user)

      val displayName = it.profile.displayName
      displayNameLiveData.postValue(displayName ?: "")

      // This is null when myDepartment is null or has at most one entry. Otherwise the count shown
      // is size - 1, so three departments give 2.
      val adjunctDepartmentSize = it.profile.myDepartment
        ?.takeIf { departments -> departments.size > 1 }

      val adjunctDepartmentCountString =
        adjunctDepartmentSize?.let { departments -> getString(R.string.adjunct_department_count, departments.size - 1) }
          ?: ""

      var display = ""
      val subtitleFields = mutableListOf<String>()
      user.displayPosition?.let(subtitleFields::add)
      user.displayResponsibility?.let(subtitleFields::add)
      user.displayDepartment?.let(subtitleFields::add)

      // With position "Manager", department "Sales" and a single department, display becomes
      // "Manager / Sales " with a trailing space, because the adjunct string is appended after a
      // space even when it is empty.
      display += subtitleFields.joinToString(" / ")
      display += " $adjunctDepartmentCountString"
      subtitleLiveData.postValue(display)

      badgeLiveData.postValue(user.hasBadge)

      val introduction = it.profile.introduction
      introductionLiveData.postValue(introduction ?: "")

      flagLiveData.postValue(it.flag)

      // Only mobiles and tels count here, so ipts alone leave hasContact false.
      hasContactLiveData.postValue(it.profile.mobiles.isNotEmpty() || it.profile.tels.isNotEmpty())

      imageMetaUseCase.execute(ProfileToImageMetaFactory(it.profile))

      // The subscription is keyed by the profile's spaceId. An error is only logged and ends the
      // stream, so colors and the space name stop updating for this item.
      spaceDisposable = spaceRepository.bindSpace(it.profile.spaceId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(
          onNext = { space ->
            backgroundColorLiveData.postValue(space.colorSet.a)
            fontColorLiveData.postValue(space.colorSet.font)

            if (shouldShowSpaceName(user)) {
              // A display of only spaces, such as " " when no fields exist, gives no suffix, so
              // the subtitle is just the space name. Otherwise the subtitle is the space name, " /
              // ", then display.
              var suffix = display.takeIf { s -> s.trim().isNotEmpty() }?.let { s -> " / $s" } ?: ""
              subtitleLiveData.postValue("${space.name}$suffix")
              spaceNameLiveData.postValue(space.name)
            }
          },
          onError = Timber::e
        )
        .addTo(compositeDisposable)
    }
  }

  fun getProfileId() = item?.profile?.id

  fun getService(): AnalyticsTracker2 {
    return serviceLazy.value
  }
}
