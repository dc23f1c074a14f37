package com.kakao.agit.ui.member

import com.kakao.agit.model.Group
import com.kakao.agit.model.GroupInfo
import com.kakao.agit.model.Member
import com.kakao.agit.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * A board's members as its member list shows them: the members loaded (memberSubject) of one planet (planetId, 0 for
 * all of them) whose name holds the query typed (queryProcessor).
 */
class BoardMemberViewModel(val group: Group, val groupInfo: GroupInfo, private val planetId: Long) : BaseViewModel() {
    /** The member list's version the server last answered; the next load asks for what changed since. */
    var modifiedTime = 0L

    val memberSubject: BehaviorSubject<List<Member>> = BehaviorSubject.createDefault(emptyList())
    val queryProcessor: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val progressObservable: PublishSubject<Boolean> = PublishSubject.create()
    val progress: Observable<Boolean> get() = progressObservable

    val showInviteButton: Boolean get() = groupInfo.isInvitable()

    val membersObservable: Observable<List<Member>> = Observable.combineLatest(memberSubject, queryProcessor) { members, query ->
        members.filter { (planetId == 0L || it.planetId == planetId) && (it.displayName ?: it.nickname ?: "").contains(query.trim(), true) }
    }

    /** The planet's name (the board's own name for all planets) and how many members are shown. */
    val headerTitleObservable: Observable<String> = membersObservable.map {
        val name = if (planetId == 0L) group.title else group.getSharedPlanet(planetId)?.planet_name ?: group.title
        "$name ${it.size}"
    }
}
