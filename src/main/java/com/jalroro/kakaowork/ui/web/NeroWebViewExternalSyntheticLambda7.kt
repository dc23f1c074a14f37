/*
 * Returns Unit for classId 0, and for any other classId creates a ReadInfoRepository for "chat".
 */
package com.jalroro.kakaowork.ui.web

import io.teltevio.videoroomkit.repository.ReadInfoRepository

class NeroWebViewExternalSyntheticLambda7(val classId: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> Unit
            else -> ReadInfoRepository.create("chat")
        }
    }
}
