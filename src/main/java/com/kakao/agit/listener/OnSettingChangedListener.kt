package com.kakao.agit.listener

/** Told by the settings list when a row changed a setting, so that the screen shows the settings anew. */
interface OnSettingChangedListener {
    fun reloadSettings()
}
