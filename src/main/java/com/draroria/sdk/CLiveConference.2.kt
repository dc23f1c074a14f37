package com.draroria.sdk

import com.draroria.sdk.util.Logger

/**
 * Runs block now or after init completes; RemonException is logged, not thrown.
 */
internal fun RemonClient.invokeAfterInit(block: () -> Unit) {
    val callback = {
        try {
            block.invoke()
        } catch (e: RemonException) {
            Logger.e("CLiveConference", e.description)
        }
    }

    if (isInitComplete) {
        callback.invoke()
    } else {
        onRemonStateInitCallback {
            callback.invoke()
        }
    }
}
