/*
 * Context extension that logs a guide-button click to Analytics, then opens the workboard guide
 * page through RedirectActivity's intent.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.e3v2

import android.content.Context
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.web.RedirectActivity

fun Context.openWorkboardGuide() {
    Analytics.event("워크보드", "가이드 보기 버튼 클릭", null)
    startActivity(RedirectActivity.getIntent(this, "https://guide.example/basic/user/workboard"))
}
