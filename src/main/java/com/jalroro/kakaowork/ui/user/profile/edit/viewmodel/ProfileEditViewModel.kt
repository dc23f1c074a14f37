/*
 * Loads the account's profile with its per-field edit permissions, turns both into edit rows and
 * rebuilds the rows whenever a saved profile arrives. onCreate zips the two fetches, stores the
 * allowed sections in sectionInfoMap, then pushes the profile into profileEvent. A second
 * subscription maps each distinct profile to rows and posts them to sectionItems. updateField and
 * editProfile return save Singles, and observeSavedProfile feeds their results back into
 * profileEvent.
 */
package com.jalroro.kakaowork.ui.user.profile.edit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.domain.model.profile.Profile
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType
import com.jalroro.kakaowork.domain.model.space.Space
import com.jalroro.kakaowork.ui.BaseViewModel
import com.jalroro.kakaowork.ui.user.profile.item.Section
import e.f.b.b_2
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import lib.common.ext.applySchedulers
import lib.work.app.data.pref.AccountRepository
import lib.work.app.data.repository.UserRepository
import lib.work.app.data.usecase.profile.edit.ProfileEditUseCase
import lib.work.app.ui.user.profile.edit.ProfileEditActionDelegate
import lib.work.app.ui.user.profile.item.EditItem
import org.koin.core.inject
import timber.log.Timber

class ProfileEditViewModel(

    private val actionDelegate: ProfileEditActionDelegate,
    private val userRepository: UserRepository,
    private val prefProvider: AccountRepository

) : BaseViewModel() {

    private val profileEditUseCase: ProfileEditUseCase by inject()

    val sectionItems = MutableLiveData<List<EditItem>>()
    val editedProfile = MutableLiveData<Boolean>()
    /**
     * Receives, through accept, the profile from the first load and each completed save; onCreate
     * observes it to build rows.
     */
    private val profileEvent = b_2.create<Profile>()

    /**
     * Both values are read once, when the view model is built, so later account or space changes
     * are not seen here.
     */
    private val userId: Long = prefProvider.accountPreference().get().user.id
    private val space: Space = prefProvider.accountPreference().get().space
    /**
     * Holds each section to show with its effective permission; createProfileEditItem reads it for
     * every profile, so it must be set first.
     */
    private lateinit var sectionInfoMap: Map<Section, ProfileEditPermissionType>

    override fun onCreate() {
        super.onCreate()

        val getProfileSingle = userRepository.getProfile(userId)
        val profileEditPermission = space.profileEditPermission
        // Only avatar, name, nickname and birthday merge the space permission with the user's own
        // editable values via joinPermission; copy keeps every other field at the space value.
        val getProfileEditableInfoSingle = profileEditUseCase.userRepository.getProfileEditable(userId)
            .map { profileEditable ->
                profileEditPermission.copy(
                    avatar = profileEditUseCase.joinPermission(profileEditPermission.avatar, profileEditable.avatar),
                    name = profileEditUseCase.joinPermission(profileEditPermission.name, profileEditable.name),
                    nickname = profileEditUseCase.joinPermission(
                        profileEditPermission.nickname,
                        profileEditable.nickname
                    ),
                    birthday = profileEditUseCase.joinPermission(
                        profileEditPermission.birthday,
                        profileEditable.birthday
                    )
                )
            }

        Single.zip(
            getProfileSingle, getProfileEditableInfoSingle,
            { prf, pep ->
                val mutableMap = mutableMapOf<Section, ProfileEditPermissionType>()
                // values() runs in declaration order and mutableMapOf keeps insertion order, so
                // rows follow Section order; a section is kept only when the pair's second value
                // is true. For example, if only AVATAR and NAME pass, the map holds just those
                // two, in that order.
                Section.values().map {
                    val sectionInfo = getSectionInfo(it, pep, space.profileVisibility)
                    if (sectionInfo.second) {
                        mutableMap[it] = sectionInfo.first
                    }
                }
                Pair(prf, mutableMap)
            }
        )
            .doOnSuccess {
                // doOnSuccess runs before onSuccess, so the map is assigned before the profile is
                // accepted.
                sectionInfoMap = it.second
            }
            .subscribeBy(onError = {
                Timber.e(it)
            }, onSuccess = {
                profileEvent.accept(it.first)
            })
            .addTo(compositeDisposable)


        // distinctUntilChanged drops a profile equal to the previous one, so an unchanged save
        // does not rebuild the rows.
        profileEvent.distinctUntilChanged()
            .subscribeOn(Schedulers.computation())
            .map { createProfileEditItem(it, sectionInfoMap) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = { viewItems ->
                sectionItems.postValue(viewItems)
            })
            .addTo(compositeDisposable)
    }

    fun observeSavedProfile(onSaveCompleteSingle: Single<Profile>) {
        // Runs only on success, before the profile is accepted; an error is only logged.
        onSaveCompleteSingle.doOnSuccess {
            editedProfile.postValue(true)
        }.applySchedulers()
            .subscribeBy(onError = Timber::e, onSuccess = { profileEvent.accept(it) })
            .addTo(compositeDisposable)
    }

    /**
     * The repository call happens inside flatMap, so nothing is sent until the returned Single is
     * subscribed.
     */
    fun updateField(fieldName: String, value: String): Single<Profile> {
        return Single.just(value).flatMap {
            // an empty value resets the field
            if (it.isEmpty()) {
                editProfile(fieldName)
            } else {
                userRepository.editProfile(Pair(fieldName, it))
            }
        }
    }

    /**
     * Resets every named field in one call; updateField passes a single name.
     */
    fun editProfile(vararg params: String): Single<Profile> =
        userRepository.resetFields(*params)
}
