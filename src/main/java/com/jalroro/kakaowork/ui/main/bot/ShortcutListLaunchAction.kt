/*
 * Click callback that logs an Analytics event and then opens ShortcutListActivity with the full
 * shortcut list.
 */
package com.jalroro.kakaowork.ui.main.bot

import android.content.Context
import android.content.Intent
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.ShortcutDto
import java.io.Serializable

class ShortcutListLaunchAction(
    private val context: Context,
    private val list: List<ShortcutDto>
) : Function0<Unit> {

    override fun invoke() {
        Analytics.event(
            "Apps",
            "바로가기_전체보기 클릭",
            null
        )
        // The list is passed as a Serializable extra under "shortcut_list". A list implementation
        // that is not Serializable throws ClassCastException before the activity starts.
        context.startActivity(
            Intent(context, ShortcutListActivity::class.java).putExtra("shortcut_list", list as Serializable)
        )
    }
}
