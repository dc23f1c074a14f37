package com.kakao.agit.adapter

/** A settings list: it shows its settings anew when told they changed. */
interface BaseSettingAdapter {
    fun notifySettingsChanged()
}
