package com.kakao.agit.viewmodel.group

import com.jakewharton.rxrelay2.BehaviorRelay
import com.kakao.agit.model.Event
import com.kakao.agit.viewmodel.BaseViewModel

/** The board calendar's view model: the loaded month's schedules, sorted by start. */
class WorkboardGroupEventViewModel : BaseViewModel() {
    val eventListRelay: BehaviorRelay<List<Event>> = BehaviorRelay.create()
}
