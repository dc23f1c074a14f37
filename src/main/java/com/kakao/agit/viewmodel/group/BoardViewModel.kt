/*
 * Keeps one group and its fetched info for a board screen, and turns them into menu flags, titles
 * and UI events. State lives in two BehaviorSubjects. groupSubject feeds group ids into a fetch
 * chain built in init. groupInfoSubject holds the latest fetch result, seeded from the
 * constructor, and the group and groupInfo getters read it. updateGroup, refresh, and successful
 * followGroup or unfollowGroup calls all start a refetch whose result replaces that value. update
 * applies a group to the menu flags, and the PublishSubjects pass progress, alerts and refresh
 * events to whoever subscribes.
 */
package com.kakao.agit.viewmodel.group

import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import androidx.annotation.StringRes
import com.kakao.agit.application.Agit
import com.kakao.agit.model.AgitResponseBody
import com.kakao.agit.model.AlertMessageModel
import com.kakao.agit.model.Group
import com.kakao.agit.model.GroupInfo
import com.kakao.agit.model.KeepClassFromProguard
import com.kakao.agit.model.suggestion.InGroupSuggestionsBuilder
import com.kakao.agit.retrofit.api.GroupsApi
import com.jalroro.kakaowork.R
import com.google.common.base.Strings
import com.kakao.agit.AppUtils
import com.kakao.agit.AppLog
import com.kakao.agit.Constants
import com.kakao.agit.SessionHolder
import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.Collections

class BoardViewModel(group: Group, isMember: Boolean) : BaseViewModel(), KeepClassFromProguard {

    val inGroupSuggestionsBuilder: InGroupSuggestionsBuilder?
        get() = _inGroupSuggestionsBuilder

    /**
     * Receives each group passed to updateGroup; only its id is used, to start a fetch, and no
     * getter reads it.
     */
    private val groupSubject: BehaviorSubject<Group>
    /**
     * Latest fetch result; until the first fetch lands, it is the constructor's group with a
     * GroupInfo that has only isMember set. The group and groupInfo getters throw if its group or
     * info is null.
     */
    private val groupInfoSubject: BehaviorSubject<GroupsApi.GroupWithInfoResult>
    /**
     * Each event refetches the info for the current groupId; refresh and successful follow or
     * unfollow calls feed it.
     */
    private val groupRefreshSubject: PublishSubject<Boolean> = PublishSubject.create()

    /** The group of each fetch result, the seeded one first. */
    val groupObservable: Observable<Group>
        get() = groupInfoSubject.map { requireNotNull(it.group) }

    /** The info of each fetch result, the seeded one first. */
    val groupInfoObservable: Observable<GroupInfo>
        get() = groupInfoSubject.map { requireNotNull(it.info) }

    /**
     * Null until the first updateGroup call creates it.
     */
    private var _inGroupSuggestionsBuilder: InGroupSuggestionsBuilder? = null

    val group: Group
        get() = requireNotNull(groupInfoSubject.value?.group)

    /**
     * The id, title and unused checks below read group from groupInfoSubject, which
     * groupSubject.onNext changes only through the fetch chain.
     */
    fun updateGroup(group: Group) {
        groupSubject.onNext(group)
        // A new builder is made on first use or when the id or title differs; otherwise the
        // existing one is kept and only its shared planets are set.
        if (inGroupSuggestionsBuilder == null || !groupId.equals(group.id) || !groupName.equals(group.title)) {
            _inGroupSuggestionsBuilder = InGroupSuggestionsBuilder(group.id, group.title, true)
        }

        if (group.sharedPlanets != null) {
            // Non-null here because the step above creates the builder whenever it was null.
            inGroupSuggestionsBuilder!!.setSharedPlanets(group.sharedPlanets)
        }

        // Reads as (non-empty URL that differs from the last one) or (unused flag changed). For
        // example, the same URL with isUnused going from false to true still emits, carrying the
        // new flag and URL.
        if (!Strings.isNullOrEmpty(group.backgroundUrl) && !groupBackgroundUrl.equals(group.backgroundUrl)
            || isUnused != group.isUnused
        ) {
            backgroundGrayImageObservable.onNext(Pair(group.isUnused, group.backgroundUrl))
        }

        // Stored after the check so the next call compares against this URL, even when it is
        // empty.
        groupBackgroundUrl = group.backgroundUrl
        refreshSearchViewObservable.onNext(true)
        updateGroupObservable.onNext(group)
    }

    val groupId: Long
        get() = group.id

    val groupInfo: GroupInfo
        get() = requireNotNull(groupInfoSubject.value?.info)

    /**
     * Last backgroundUrl given to updateGroup, kept for that method's change check.
     */
    var groupBackgroundUrl: String = ""
        private set
    /**
     * The menu flags stay true until update recomputes them.
     */
    var isMenuDetailVisible = true
        private set
    var isMenuAddMemberVisible = true
        private set
    var isMenuSearchVisible = true
        private set
    var isMenuLeaveVisible = true
        private set

    val authenticationKey: String
        get() = groupInfo.authenticationKey

    val invitationUrl: String
        get() {
            val authenticationKey = authenticationKey
            val groupId = groupId

            var invitaionUrl = SessionHolder.getInstance().planetHost
            if (!Strings.isNullOrEmpty(invitaionUrl) && !invitaionUrl.startsWith("http")) {
                if (!invitaionUrl.startsWith("https")) {
                    invitaionUrl = "https://$invitaionUrl"
                }
            }

            return (if (Strings.isNullOrEmpty(invitaionUrl)) Constants.BASE_URL else invitaionUrl) + "/" + authenticationKey
        }

    /**
     * Comes from the constructor argument until a fetched info replaces it.
     */
    val isMember: Boolean
        get() {
            return groupInfo.isMember
        }

    /**
     * Starts as the member variant in init and is recomputed by update.
     */
    @StringRes
    var menuDetailTitle: Int = 0
        private set

    private fun getPushStateContentDescText(state: Int): String {
        return Agit.globalApplicationContext!!.getString(R.string.workboard_cd_desc_push_noti_state_button, getPushStateText(state))

    }

    /**
     * Picks the push preference array entry at index state; an index at or past the array's size
     * gives an empty string.
     */
    private fun getPushStateText(state: Int): String {
        val res = Agit.globalApplicationContext!!.resources
        val stateTexts = res?.getStringArray(R.array.workboard_group_push_pref)

        var ret = ""

        if (state < stateTexts!!.size) {
            ret = stateTexts[state]
        }

        return ret
    }

    /**
     * Shared groups use the plain member-count title; other groups get a description with their
     * name and count.
     */
    private fun getSharedGroupTitleContentDesc(): String {
        val group = group
        return if (isShared) {
            memberTitle
        } else {
            Agit.globalApplicationContext!!.getString(R.string.workboard_cd_desc_member_count, groupName, group.membersCount)
        }
    }

    val groupName: String
        get() = group.title

    val isInvitable: Boolean
        get() = groupInfo.isInvitable()

    /**
     * Shows progress at once and hides it when the stream ends. Emits, on the main thread, whether
     * the info held in groupInfoSubject at call time is invitable.
     */
    fun checkAvailableInviteGroupMember(): Observable<Boolean> {
        progressObservable.onNext(true)

        val groupInfoObserver = fetchGroupInfo()
            .onErrorResumeNext(Observable.empty())
            .map<GroupInfo> { it.info }

        return Observable.just(groupInfo)
            .onErrorResumeNext(groupInfoObserver)
            .doOnError { throwable -> progressObservable.onNext(false) }
            .doFinally { progressObservable.onNext(false) }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { groupInfo ->
                Observable.just<Boolean>(
                    groupInfo.isInvitable
                )
            }
    }

    val isExistSharedPlanet: Boolean
        get() = !group.sharedPlanets.isNullOrEmpty()

    /**
     * Emits true when a request starts and false when it ends. As a PublishSubject it does not
     * replay, so late subscribers miss earlier states.
     */
    internal val progressObservable = PublishSubject.create<Boolean>()

    /**
     * Zero when the group has no shared planet list.
     */
    private fun getSharedPlanetCount(): Int {
        return if (group!!.sharedPlanets != null) group!!.sharedPlanets.size else 0
    }

    /**
     * Carries the unused flag and background URL whenever updateGroup sees either one change.
     */
    internal val backgroundGrayImageObservable = PublishSubject.create<Pair<Boolean, String>>()
    internal val refreshMenuObservable = PublishSubject.create<Boolean>()
    internal val refreshSearchViewObservable = PublishSubject.create<Boolean>()
    internal val refreshRequestObservable = PublishSubject.create<Boolean>()
    internal val wallmessageListContorlObservable = PublishSubject.create<Boolean>()

    private fun getSharedStatusDesc(): String {
        return group.sharedStatusDesc
    }

    /**
     * Falls back to the default shared-request title when the group has none.
     */
    private fun getSharedStatusTitle(): String {
        return if (Strings.isNullOrEmpty(group.sharedStatusTitle)) {
            Agit.globalApplicationContext!!.getString(R.string.workboard_title_shared_group_request)
        } else {
            group.sharedStatusTitle
        }
    }

    internal val updateGroupObservable = PublishSubject.create<Group>()
    internal val alertMessageObservable = PublishSubject.create<AlertMessageModel>()
    internal val leaveMessageObservable = PublishSubject.create<AlertMessageModel>()

    init {
        // Both subjects are set before the fetch chain subscribes, because groupSubject replays
        // its seeded group and so starts the first fetch as soon as the chain subscribes.
        groupSubject = BehaviorSubject.createDefault(group)
        groupInfoSubject = BehaviorSubject.createDefault(GroupsApi.GroupWithInfoResult().also {
            it.group = group
            it.info = GroupInfo().also {
                it.isMember = isMember
            }
        })
        // Ids come from groupSubject, including its seeded value, and from refresh events. Fetches
        // merged through flatMap can overlap, and each result replaces groupInfoSubject's value in
        // arrival order, not request order.
        val groupIdObservable = groupSubject.map { g -> g.id }
        // Refresh events map to the groupId at emission time, read from the latest fetch result.
        val refreshObservable = groupRefreshSubject.map { groupId }

        // A failed fetch is logged and skipped, so later id changes and refreshes still fetch.
        val disposable = Observable.merge<Long>(groupIdObservable, refreshObservable)
            .flatMap { id ->
                ServiceLocator.groupsApi.getGroupInfo(id)
                    .doOnError { AppLog.logError(it) }
                    .onErrorResumeNext(Observable.empty())
            }
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = FetchGroupErrorLogger, onNext = groupInfoSubject::onNext)

        add(disposable)

        // The member variant stays until update picks one by ownership.
        menuDetailTitle = R.string.workboard_menu_group_detail_for_member
    }

    /**
     * Strikes through the whole title, from 0 to its length, when the group is unused.
     */
    private val groupTitleString: SpannableString
        get() {
            val spuntTitle = SpannableString(groupName)

            if (isUnused) {
                spuntTitle.setSpan(StrikethroughSpan(), 0, spuntTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            return spuntTitle
        }

    /**
     * A null collection adds nothing.
     */
    private fun addAllItems(models: Collection<SharedPlanetItemViewModel>?) {
        if (models != null) {
            items.addAll(models)
        }
    }

    /**
     * Fetches on io and delivers on the main thread. It runs apart from the init chain, so its
     * result does not update groupInfoSubject.
     */
    private fun fetchGroupInfo(): Observable<GroupsApi.GroupWithInfoResult> {
        return ServiceLocator.groupsApi.getGroupInfo(groupId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Shared groups are judged by ownerId and other groups by masterId. If the current user
     * matches, they get the master text; anyone else gets the member text.
     */
    @StringRes
    private fun getMenuDetailTextRes(): Int {
        if (isShared) {
            return if (group.ownerId != SessionHolder.getInstance().currentUser.id) {
                R.string.workboard_menu_group_detail_for_member
            } else {
                R.string.workboard_menu_group_detail_for_master
            }
        } else {
            return if (group.masterId != SessionHolder.getInstance().currentUser.id) {
                R.string.workboard_menu_group_detail_for_member
            } else {
                R.string.workboard_menu_group_detail_for_master
            }
        }
    }

    // Only reads the push flags; no state is changed here.
    private fun sendPushStatus() {
        if (groupInfo.isComment && groupInfo.isPost && groupInfo.isMention) {
        } else if (groupInfo.isPost && !groupInfo.isComment && groupInfo.isMention) {
        } else if (groupInfo.isMention && !groupInfo.isPost && !groupInfo.isComment) {
        } else if (!groupInfo.isPost && !groupInfo.isComment && groupInfo.isMention) {

        }
    }

    val isShared: Boolean
        get() = group.isShared

    val isPushComment: Boolean
        get() {
            val groupInfo = groupInfo

            return groupInfo.isComment
        }

    val isPushMention: Boolean
        get() {
            val groupInfo = groupInfo

            return groupInfo.isMention
        }

    val isPushPost: Boolean
        get() {
            val groupInfo = groupInfo

            return groupInfo.isPost
        }

    /**
     * True only when the banner flag is set, a current user exists and is the group master, and
     * the group is public. The null check runs before id is read.
     */
    private val isAvailableShowInvitationBanner: Boolean
        get() {
            val isAvailable = group.isInvitationBannerVisible && SessionHolder.getInstance().currentUser != null &&
                    group.masterId == SessionHolder.getInstance().currentUser.id &&
                    group.isPublic

            return isAvailable
        }

    private val isSharedApproved: Boolean
        get() {
            return group.sharedStatus == Group.SHARED_STATUS_APPROVED
        }
    private val isUnused: Boolean
        get() {
            return group.isUnused
        }

    /**
     * Returns the call for the caller to subscribe to; nothing here updates the group afterwards.
     */
    fun hideGroupInvitationBanner(): Observable<AgitResponseBody> {
        val groupId = group.id
        return ServiceLocator.groupsApi.service.hideInvitationBanner(groupId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Hides the member menu for shared groups in rejected, accepted, disapproved or waiting
     * status; every other case shows it.
     */
    private fun checkMenuShowMemberVisible(): Boolean {
        if (isShared && (group.sharedStatus == Group.SHARED_STATUS_REJECTED
                    || group.sharedStatus == Group.SHARED_STATUS_ACCEPTED
                    || group.sharedStatus == Group.SHARED_STATUS_DISAPPROVED
                    || group.sharedStatus == Group.SHARED_STATUS_WAITING)
        ) {
            return false
        } else {
            return true
        }
    }

    /**
     * Calls updateGroup first. The flags after it read this.group, the group held in
     * groupInfoSubject, rather than the group argument.
     */
    fun update(group: Group, groupInfo: GroupInfo?) {
        updateGroup(group)

        sendPushStatus()

        // Item view models are rebuilt only for shared groups with at least one shared planet;
        // otherwise items keep their earlier content.
        if (isShared && isExistSharedPlanet) {
            createSharedPlanetViewModels()
        }

        isMenuLeaveVisible = isMember

        // Waiting status still shows the detail menu, unlike the add-member check below.
        isMenuDetailVisible = if (isShared) {
            this.group.sharedStatus != Group.SHARED_STATUS_REJECTED && this.group.sharedStatus != Group.SHARED_STATUS_ACCEPTED && this.group.sharedStatus != Group.SHARED_STATUS_DISAPPROVED
        } else {
            true
        }

        // Requires membership and excludes a master who is a guest. With invites allowed, shared
        // groups in rejected, accepted, disapproved or waiting status hide the menu and all others
        // show it. With invites off, only the master sees it. For example, a non-master member of
        // a non-shared group without allowInvite gets false.
        isMenuAddMemberVisible = if (isMember && !(this.group.masterId == SessionHolder.getInstance().currentUser.id &&
                    SessionHolder.getInstance().currentUser.isGuestUser)
        ) {
            if (this.group.allowInvite) {
                if (isShared) {
                    if (this.group.sharedStatus == Group.SHARED_STATUS_REJECTED || this.group.sharedStatus == Group.SHARED_STATUS_ACCEPTED || this.group.sharedStatus == Group.SHARED_STATUS_DISAPPROVED || this.group.sharedStatus == Group.SHARED_STATUS_WAITING) {
                        false
                    } else {
                        true
                    }
                } else {
                    // Always true here, since the outer check already requires isMember.
                    isMember
                }
            } else {
                this.group.masterId == SessionHolder.getInstance().currentUser.id
            }
        } else {
            false
        }

        // Parsed as !isShared || (all three status checks), so non-shared groups always show
        // search.
        isMenuSearchVisible = !isShared || this.group.sharedStatus != Group.SHARED_STATUS_REJECTED && this.group.sharedStatus != Group.SHARED_STATUS_ACCEPTED && this.group.sharedStatus != Group.SHARED_STATUS_DISAPPROVED

        menuDetailTitle = getMenuDetailTextRes()

        // False only for a shared group that is not yet approved; that same case also sends false
        // to wallmessageListContorlObservable just below.
        refreshMenuObservable.onNext(if (isShared && !isSharedApproved) false else true)

        if (isShared && !isSharedApproved) {
            wallmessageListContorlObservable.onNext(false)
        }
    }

    /**
     * Builds one item view model per shared planet on the computation scheduler, then clears and
     * refills items on the main thread. A failure is logged and items stay as they were.
     */
    private fun createSharedPlanetViewModels() {
        val disposable = Observable.fromIterable(group.sharedPlanets)
            .subscribeOn(Schedulers.computation())
            .map { planet -> SharedPlanetItemViewModel(group, groupInfo, planet) }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ models ->
                clearItems()
                addAllItems(models)
            }, { throwable -> AppLog.logError(throwable) })

        addDisposable(disposable)
    }

    /**
     * Each item is cleared before the list empties. A NullPointerException from one item is
     * printed, and the remaining items are still cleared.
     */
    fun clearItems() {
        for (itemViewModel in items) {
            try {
                itemViewModel.onCleared()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

        }

        items.clear()
    }

    /**
     * Clears items after the base cleanup so each child view model is cleared too.
     */
    override fun onCleared() {
        super.onCleared()

        clearItems()
    }

    /**
     * Progress shows while the call runs. A successful response triggers a refetch so
     * groupInfoSubject reflects the new state; errors go to FollowGroupErrorLogger.
     */
    fun followGroup() {
        val disposable = ServiceLocator.groupsApi.service.followGroup(groupId)
            .doOnSubscribe { disposable -> progressObservable.onNext(true) }
            .doFinally { progressObservable.onNext(false) }
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = FollowGroupErrorLogger, onNext = { groupRefreshSubject.onNext(true) })

        add(disposable)
    }

    /**
     * Same flow as followGroup, with its own error logger.
     */
    fun unfollowGroup() {
        val disposable = ServiceLocator.groupsApi.service.unfollowGroup(groupId)
            .doOnSubscribe { disposable -> progressObservable.onNext(true) }
            .doFinally { progressObservable.onNext(false) }
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = UnfollowGroupErrorLogger, onNext = { groupRefreshSubject.onNext(true) })

        add(disposable)
    }

    /**
     * The index must lie within items; an out-of-range index throws from the list.
     */
    fun getItem(i: Int): SharedPlanetItemViewModel {
        return items[i]
    }

    /**
     * A read-only view backed by items, so it reflects later clears and refills.
     */
    val itemViewModels: List<SharedPlanetItemViewModel>
        get() = Collections.unmodifiableList(items)

    /**
     * createSharedPlanetViewModels refills it and clearItems empties it.
     */
    internal val items: MutableList<SharedPlanetItemViewModel> = ArrayList()

    /**
     * Makes no server call; it picks one message for the UI. alertMessageObservable gets a
     * labelled alert, and leaveMessageObservable gets a message titled with the unfollow text.
     * Shared groups branch on sharedStatus and the user's role, and a status outside 1 to 5 emits
     * nothing.
     */
    fun leaveGroup() {
        val currentUser = SessionHolder.getInstance().currentUser

        if (isShared) {
            when (group.sharedStatus) {
                1 -> this.leaveMessageObservable.onNext(AlertMessageModel(R.string.workboard_unfollow, R.string.workboard_alert_msg_group_leave_shared_status_waiting))

                // Owner: more than one joined member of the current planet gives the alert.
                // Otherwise a group of exactly one member gives the delete message, and a larger
                // group gives the approved-status alert.
                5 -> {
                    val sharedPlanet = group.getSharedPlanet(SessionHolder.getInstance().currentPlanetId)

                    if (group.ownerId == currentUser.id) {
                        if (sharedPlanet.planet_joined_members_count > 1) {
                            this.alertMessageObservable.onNext(AlertMessageModel(R.string.workboard_label_alert, R.string.workboard_alert_msg_group_master_unfollow))
                        } else {
                            if (group.membersCount == 1L) {
                                this.leaveMessageObservable.onNext(AlertMessageModel(R.string.workboard_unfollow, R.string.workboard_alert_msg_group_delete))
                            } else {
                                this.alertMessageObservable.onNext(AlertMessageModel(R.string.workboard_label_alert, R.string.workboard_alert_msg_group_leave_shared_status_approved))
                            }
                        }
                    } else if (group.masterId == currentUser.id) {
                        // Master who is not the owner: an alert while other planet members remain,
                        // otherwise a leave message naming the shared planet.
                        if (sharedPlanet.planet_joined_members_count > 1) {
                            this.alertMessageObservable.onNext(AlertMessageModel(R.string.workboard_label_alert, R.string.workboard_alert_msg_group_master_unfollow))
                        } else {
                            this.leaveMessageObservable.onNext(AlertMessageModel(R.string.workboard_unfollow, R.string.workboard_alert_msg_group_leave_shared_status_accepted, sharedPlanet.planet_name))
                        }
                    } else {
                        if (group.isPublic) {
                            this.leaveMessageObservable.onNext(AlertMessageModel(R.string.workboard_unfollow, R.string.workboard_message_unfollow_dialog))
                        } else {
                            this.leaveMessageObservable.onNext(AlertMessageModel(R.string.workboard_unfollow, R.string.workboard_message_quit_dialog))
                        }
                    }
                }

                2 -> this.leaveMessageObservable.onNext(AlertMessageModel(R.string.workboard_unfollow, R.string.workboard_alert_msg_group_leave_shared_status_rejected))

                // The owner is judged by the current planet's joined member count; the master gets
                // a message with the session planet's name.
                3, 4 -> {
                    if (group.ownerId == currentUser.id) {
                        val sharedPlanet = group.getSharedPlanet(SessionHolder.getInstance().currentPlanetId)

                        if (sharedPlanet.planet_joined_members_count > 1) {
                            this.alertMessageObservable.onNext(AlertMessageModel(R.string.workboard_label_alert, R.string.workboard_alert_msg_group_master_unfollow))
                        } else {
                            this.leaveMessageObservable.onNext(AlertMessageModel(R.string.workboard_unfollow, R.string.workboard_alert_msg_group_leave_shared_status_waiting))
                        }
                    } else if (group.masterId == currentUser.id) {
                        // A null planet gives an empty name.
                        val planet = SessionHolder.getInstance().getPlanet()
                        this.leaveMessageObservable.onNext(AlertMessageModel(R.string.workboard_unfollow, R.string.workboard_alert_msg_group_leave_shared_status_accepted, planet?.name
                            ?: ""))
                    } else {
                        if (group.isPublic) {
                            this.leaveMessageObservable.onNext(AlertMessageModel(R.string.workboard_unfollow, R.string.workboard_message_unfollow_dialog))
                        } else {
                            this.leaveMessageObservable.onNext(AlertMessageModel(R.string.workboard_unfollow, R.string.workboard_message_quit_dialog))
                        }
                    }
                }
            }
        } else {
          // Non-shared master: a group of one or fewer members gets the delete message, and more
          // members get the alert. Other users get the unfollow or quit text, chosen by isPublic.
          if (SessionHolder.getInstance().currentUser.id == group.masterId) {
                if (group.membersCount <= 1) {
                    this.leaveMessageObservable.onNext(AlertMessageModel(R.string.workboard_unfollow, R.string.workboard_alert_msg_group_delete))
                } else {
                    this.alertMessageObservable.onNext(AlertMessageModel(R.string.workboard_label_alert, R.string.workboard_alert_msg_group_master_unfollow))
                }
            } else {
                if (group.isPublic) {
                    this.leaveMessageObservable.onNext(AlertMessageModel(R.string.workboard_unfollow, R.string.workboard_message_unfollow_dialog))
                } else {
                    this.leaveMessageObservable.onNext(AlertMessageModel(R.string.workboard_unfollow, R.string.workboard_message_quit_dialog))
                }
            }
        }
    }

    /**
     * Refetches the info for the current groupId through the init chain.
     */
    fun refresh() {
        groupRefreshSubject.onNext(true)
    }

    /**
     * Progress is set true before subscribing and false once the call ends, whether it succeeds or
     * fails.
     */
    fun updateGroupPushStatus(isPost: Boolean, isComment: Boolean, isMention: Boolean) {
        progressObservable.onNext(true)

        val disposable = ServiceLocator.userNotificationsApi.updateGroupPushStatus(groupId, isPost, isComment, isMention)
            .subscribeOn(Schedulers.io())
            .doFinally { progressObservable.onNext(false) }
            .observeOn(AndroidSchedulers.mainThread())
            .map { groupPushStatusResult -> groupPushStatusResult.group }
            .subscribe({ group ->
                if (group != null) {
                    // Writes the flags into the GroupInfo held by groupInfoSubject in place. No
                    // new value is emitted, and the next fetch replaces it. isMention takes the
                    // group's isPushGroup.
                    groupInfo.isPost = group.isPushPost
                    groupInfo.isComment = group.isPushComment
                    groupInfo.isMention = group.isPushGroup

                    sendPushStatus()
                }
            }, { AppUtils.handleThrowable(it) })

        addDisposable(disposable)
    }

    private val memberTitle: String
        get() = Agit.globalApplicationContext!!.getString(R.string.workboard_group_members_count, group.membersCount)

    /**
     * An empty title gives the search-all hint; any other title gives the in-group hint.
     */
    val searchHint: String
        get() {
            var ret = ""

            if (Strings.isNullOrEmpty(groupName)) {
                ret = Agit.globalApplicationContext!!.getString(R.string.workboard_hint_for_search_all)
            } else {
                ret = Agit.globalApplicationContext!!.getString(R.string.workboard_hint_for_search_in_group)
            }
            return ret
        }
}
