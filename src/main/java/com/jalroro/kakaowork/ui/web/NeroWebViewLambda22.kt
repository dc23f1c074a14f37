package com.jalroro.kakaowork.ui.web

import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket
import com.jalroro.kakaowork.ui.setting.alarm.AlarmCenterActivity
import kotlin.jvm.functions.Function1

/* synthetic class */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun NeroWebViewLambda22 (activity: AlarmCenterActivity): (AlarmCenterActivity.AlarmCenterEvent) -> Unit = { event ->
    when (event) {
        is AlarmCenterActivity.AlarmCenterEvent.Enabled ->
            activity.viewModel.preferenceProvider.alarmCenterPushEnabled.set(event.enabled)
        is AlarmCenterActivity.AlarmCenterEvent.Picked ->
            activity.viewModel.preferenceProvider.alarmCenterPushType.setEntry(event.type)
    }
}

/* synthetic class */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun NeroWebViewLambda22 (function: Function1<String, Unit>): (String) -> Unit = {
    function(it)
}

/* synthetic class */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun NeroWebViewLambda22 (keeper: RTSocket.PhxChannelKeeper): (Throwable?) -> Unit = {
    keeper.job.cancel()
}
