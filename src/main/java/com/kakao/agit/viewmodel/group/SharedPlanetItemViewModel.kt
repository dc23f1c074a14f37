package com.kakao.agit.viewmodel.group

import com.kakao.agit.model.Group
import com.kakao.agit.model.GroupInfo
import com.kakao.agit.model.SharedPlanet
import com.kakao.agit.viewmodel.BaseViewModel

/** One planet a shared board is shared with, as the board's planet list shows it. */
class SharedPlanetItemViewModel(val group: Group, val groupInfo: GroupInfo, val planet: SharedPlanet) : BaseViewModel()
