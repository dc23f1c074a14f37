package io.teltevio.videoroomkit.helper

import android.app.Service
import android.content.Context
import android.os.IBinder
import io.teltevio.videoroomkit.ui.connectService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Binds the service [T] while collected and emits each binder it delivers. */
internal inline fun <reified T : Service> Context.connectService(flags: Int = Context.BIND_AUTO_CREATE): Flow<IBinder> =
    callbackFlow { connectService(this@connectService, flags) }
