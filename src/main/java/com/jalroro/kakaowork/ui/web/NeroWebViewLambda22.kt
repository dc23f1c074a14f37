package com.jalroro.kakaowork.ui.web

import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket
import com.jalroro.kakaowork.ui.setting.alarm.AlarmCenterActivity
import kotlin.jvm.functions.Function1

/* synthetic class */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun NeroWebViewLambda22 (activity: AlarmCenterActivity): (AlarmCenterActivity.AlarmCenterEvent) -> Unit = { event ->
    // The activity's handler writes the push preferences for both events.
    activity.eventHandler(event)
}

/* synthetic class */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun NeroWebViewLambda22 (function: Function1<String, Unit>): (String) -> Unit = {
    function(it)
}

/* synthetic class */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun NeroWebViewLambda22 (keeper: RTSocket.PhxChannelKeeper<*>): (Throwable?) -> Unit = {
    keeper.job.cancel()
}
