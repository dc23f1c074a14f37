package com.kakao.agit.viewmodel

import androidx.lifecycle.ViewModel
import com.kakao.agit.AppLog
import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.model.Team
import com.kakao.agit.repository.GridRepository
import com.kakao.agit.retrofit.api.PartiesService
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * A party (by its [id], or by its [alias] when the id is 0) and its members, fetched once when the model is made:
 * the party into [_infoSubject], its members (each marked when it is the party's master) into [_memberSubject].
 */
class PartyViewModel(val id: Long, val alias: String?) : ViewModel() {
    val _infoSubject: BehaviorSubject<Team> = BehaviorSubject.create()
    val _memberSubject: BehaviorSubject<List<MemberItem>> = BehaviorSubject.create()

    private val service: PartiesService by lazy { ServiceLocator.retrofit.create(PartiesService::class.java) }

    private val fetch: Disposable =
        (if (id > 0) service.getParty(id) else service.getPartyByAlias(alias.orEmpty()))
            .flatMap { result ->
                val team = result.team!!
                service.getPartyUsers(team.id).map { team to it.partyUsers.orEmpty().filter { user -> user.user != null } }
            }
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = { AppLog.logError(it) }, onNext = { (team, users) ->
                GridRepository.instance.addPlanets(users.map { it.user })
                _infoSubject.onNext(team)
                _memberSubject.onNext(users.map { MemberItem(it, it.user.id == team.master?.id) })
            })

    override fun onCleared() {
        fetch.dispose()
        super.onCleared()
    }
}
