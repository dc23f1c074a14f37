/*
 * Screen action picked by kind. With 0 it finishes the hosting activity, so context must then be
 * an Activity. With any other value it logs an analytics event and then opens a help page through
 * RedirectActivity.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.app.Activity
import android.content.Context
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.web.RedirectActivity

class ProfileScreenActionLambda(
    private val context: Context,
    private val kind: Int
    ): () -> Unit {

    override fun invoke() {

        when (kind) {
            0 ->{
                (context as Activity).finish()
            }
            else -> {
                Analytics.event(
                    "워크보드",
                    "관리자 권한 확인하기 버튼 클릭", null)
                context.startActivity(
                    RedirectActivity.getIntent(
                        context,
                        "https://docs.example/basic/admin/work-service/work-board"
                    )
                )
            }
        }
    }
}
