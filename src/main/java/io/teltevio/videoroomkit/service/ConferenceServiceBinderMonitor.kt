package io.teltevio.videoroomkit.service

// Callback for the binder monitor that ignores its result
object ConferenceServiceBinderMonitor : (Void?) -> Unit {
    /**
     * Does nothing, and the argument is never read.
     */
    override fun invoke(ignored: Void?) {}
}
