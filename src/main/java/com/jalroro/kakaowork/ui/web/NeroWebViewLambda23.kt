package com.jalroro.kakaowork.ui.web

import android.net.Uri
import com.jalroro.kakaowork.ui.setting.alarm.AlarmCenterActivity
import kotlin.jvm.functions.Function1

/* synthetic class */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun NeroWebViewLambda23 (function: Function1<AlarmCenterActivity.AlarmCenterEvent, Unit>): (Boolean) -> Unit = {
    function(AlarmCenterActivity.AlarmCenterEvent.Enabled(enabled = it))
}

/* synthetic class */
@Suppress("UNCHECKED_CAST", "FunctionName")
@JvmName("NeroWebViewLambda23Uri")
fun NeroWebViewLambda23 (function: Function1<Uri, Boolean>): (Uri) -> Boolean = {
    function(it)
}
