package com.kakao.agit.viewmodel.poll

import com.kakao.agit.model.Member
import com.kakao.agit.viewmodel.BaseViewModel
import io.reactivex.subjects.BehaviorSubject

/**
 * The members who voted for one item ([pollItemId]) of a poll ([pollId]); VotedMemberActivity fetches them.
 */
class VotedMemberViewModel(val pollId: Long, val pollItemId: Long) : BaseViewModel() {
    /** The voters as last fetched. */
    val membersSubject: BehaviorSubject<List<Member>> = BehaviorSubject.create()

    /** Whether the fetch is running (the screen's progress dialog). */
    val visibleProgressSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
}
