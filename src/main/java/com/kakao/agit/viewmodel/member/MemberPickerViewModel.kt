package com.kakao.agit.viewmodel.member

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kakao.agit.ErrorReporter
import com.kakao.agit.activity.picker.InviteMemberArgs
import com.kakao.agit.activity.picker.MemberPickerArgs
import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.model.Member
import com.kakao.agit.model.PickerUser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * A board's members to check: [members] is the list shown, [picked] the ids checked. [submit] ends the
 * picking; subclasses say what it does.
 */
abstract class BaseMemberPickerViewModel(val activity: Activity, val groupId: Long, val title: String) : ViewModel() {
    val members = MutableLiveData<List<Member>>()
    val picked = LinkedHashSet<Long>()
    protected val disposables = CompositeDisposable()

    /** The board's members, those [shows] keeps. */
    fun load() {
        disposables.add(ServiceLocator.groupsApi.getMembers(groupId, 0)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> members.value = result.members.orEmpty().filter(::shows) }, { members.value = emptyList() }))
    }

    open fun shows(member: Member) = true

    fun toggle(member: Member) {
        if (!picked.remove(member.id)) picked.add(member.id)
    }

    fun pickedMembers() = members.value.orEmpty().filter { it.id in picked }

    abstract fun submit()

    override fun onCleared() = disposables.clear()
}

/** Picks members of the board (task assignees, event attendants): the picked go back to the caller under "members". */
class MemberPickerViewModel(args: MemberPickerArgs) : BaseMemberPickerViewModel(args.activity, args.groupId, args.title) {
    init {
        args.members.forEach { if (it is PickerUser) picked.add(it.id) }
    }

    override fun submit() {
        activity.setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("members", ArrayList(pickedMembers().map(::PickerUser))))
        activity.finish()
    }
}

/** Invites to the board those of its list not joined yet; the screen closes once the server took them. */
class InviteMemberViewModel(args: InviteMemberArgs) : BaseMemberPickerViewModel(args.activity, args.groupId, "") {
    override fun shows(member: Member) = !member.isJoined

    override fun submit() {
        if (picked.isEmpty()) return
        disposables.add(ServiceLocator.groupsApi.inviteMembers(groupId, picked.toList())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ activity.setResult(Activity.RESULT_OK); activity.finish() }, ErrorReporter::report))
    }
}
