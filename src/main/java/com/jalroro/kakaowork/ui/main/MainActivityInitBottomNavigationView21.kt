/*
 * Shows WorkboardVersionUpdateDialogFragment when mainViewModel.isNeedUpdate is true for the tab's
 * type and that type is WORKBOARD, then clears oneShotVersionCheck; other tabs, or no needed
 * update, return without effect.
 */
package com.jalroro.kakaowork.ui.main

import com.jalroro.kakaowork.domain.model.setting.MainTabType
import com.jalroro.kakaowork.ui.main.workboard.WorkboardVersionUpdateDialogFragment

/**
 * 워크보드가 업데이트가 필요한 경우 dialog 호출
 * mainViewModel.isNeedUpdate가 true면 필요
 */
suspend fun MainActivity.updateWorkboardVersionIfNeeded(item: TabItem) {
    val isNeedUpdate = item.tabType.let { mainViewModel.isNeedUpdate(it) }
    if (isNeedUpdate.not()) return

    when (item.tabType) {
        MainTabType.WORKBOARD -> {
            WorkboardVersionUpdateDialogFragment().show(supportFragmentManager, "")
            oneShotVersionCheck = false
        }
        else -> {}
    }
}
