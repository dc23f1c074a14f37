package com.kakao.agit.activity

import android.app.Activity

/** What SettingActivity hands its view model: the screen, which the rows open other screens from. */
class SettingViewModelArgs(val activity: Activity)
