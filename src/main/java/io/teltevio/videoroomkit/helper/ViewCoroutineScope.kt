/*
 * Gives each View one cached coroutine scope on the immediate main dispatcher, held in a weak map
 * keyed by the view. Its supervisor job is a child of the lifecycle scope when the context is a
 * LifecycleOwner.
 */
package io.teltevio.videoroomkit.helper

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

fun View.launch(block: suspend () -> Unit): Job {
    return viewScope().launch { block() }
}

val viewCoroutineScopes = WeakHashMap<View, CoroutineScope>()
/**
 * With any other context, the job has no parent and is not tied to a lifecycle.
 */
fun View.viewScope(): CoroutineScope = viewCoroutineScopes.getOrPut(this) {
    CoroutineScope(
        SupervisorJob(parent = (context as? LifecycleOwner)?.lifecycleScope?.coroutineContext?.get(
            Job
        )) + Dispatchers.Main.immediate + InternalCoroutineExceptionHandler
    )
}
