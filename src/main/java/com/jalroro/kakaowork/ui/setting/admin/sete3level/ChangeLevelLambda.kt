/*
 * Handles the apply click on the advanced encryption level screen by logging an analytics event
 * and then sending a ChangeLevel event whose route depends on isSmsb.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import com.jalroro.kakaowork.common.util.Analytics

class ChangeLevelLambda(private val function: (SetE3LevelEvent) -> Unit, private val isSmsb: Boolean) : Function0<Unit> {
    override fun invoke() {
        Analytics.event("메시지 암호화 모드 설정", "고급 암호화 모드 설정_적용 클릭", null)
        if (isSmsb) {
            function.invoke(SetE3LevelEvent.ChangeLevel("set_e3_lv2_complete"))
        } else {
            function.invoke(SetE3LevelEvent.ChangeLevel("set_e3_lv2_smsb_complete"))
        }
    }
}
