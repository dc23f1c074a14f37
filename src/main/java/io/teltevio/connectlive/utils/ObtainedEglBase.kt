package io.teltevio.connectlive.utils

import org.webrtc.EglBase

// All keys share one EglBase; the last release destroys it.
internal class ObtainedEglBase(private val key: Any) : EglBase by eglBaseHolder.use(key) {
    override fun release() {
        eglBaseHolder.release(key)
    }
}

/**
 * Creates the EglBase only when a key joins an empty set; re-adding an existing key neither
 * creates nor counts twice.
 */
private inline fun InstanceHolder<EglBase>.use(ref: Any): EglBase {
    return synchronized(refs) {
        val dispose = refs.isEmpty()
        if (refs.add(ref) && dispose) {
            Logger.logd("EglBaseHolder", "Create EglBase")
            instance = EglBase.create()
        }
        checkNotNull(instance)
    }
}

private inline fun InstanceHolder<EglBase>.release(ref: Any) {
    return synchronized(refs) {
        // Only removing the last key releases the EglBase; unknown or repeated keys do nothing.
        if (refs.remove(ref) && refs.isEmpty()) {
            checkNotNull(instance).apply {
                Logger.logd("EglBaseHolder", "Destroy EglBase")
                release()
            }
        }
    }
}

/**
 * The shared EglBase, counted for key until the returned one is released.
 */
internal fun InstanceHolder<EglBase>.obtain(key: Any): EglBase = ObtainedEglBase(key)
