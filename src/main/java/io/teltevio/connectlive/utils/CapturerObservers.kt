package io.teltevio.connectlive.utils

import java.util.IdentityHashMap
import org.webrtc.CapturerObserver
import org.webrtc.VideoFrame
import org.webrtc.VideoSink

/**
 * Fans one capturer out to many observers and replays the latest start/stop state to observers
 * added later.
 */
class CapturerObservers : CapturerObserver {
    internal var whenStarted: (CapturerObserver) -> Unit = {}
    internal var whenStopped: (CapturerObserver) -> Unit = {}
    internal val observers = IdentityHashMap<Any, CapturerObserver>()

    fun addObserver(what: Any, observer: CapturerObserver) {
        /**
         * INVARIANT:
         * Before passing any frames to the observer, the observer must get corresponding {@link onCapturerStarted}.
         * When capturer is stopped frame buffer must not be accessed.
         */
        synchronized(observers) {
            // Only a new key triggers a replay, so replacing an existing key's observer sends
            // nothing. Started runs before stopped, so an observer added after a stop sees both,
            // in order.
            if (observers.put(what, observer) == null) {
                whenStarted.invoke(observer)
                whenStopped.invoke(observer)
            }
        }
    }

    /** Frames go to the sink from now on; it is keyed by itself. */
    fun addSink(sink: VideoSink) = addObserver(sink, SinkCapturerObserver(sink))

    fun removeObserver(what: Any) {
        synchronized(observers) {
            observers.remove(what)
        }
    }

    override fun onCapturerStarted(success: Boolean) {
        synchronized(observers) {
            whenStarted = { it.onCapturerStarted(success) }
            // A restart clears the stop replay, so new observers are not told the capturer is
            // stopped.
            whenStopped = {}
            observers.values.forEach { whenStarted(it) }
        }
    }

    override fun onCapturerStopped() {
        synchronized(observers) {
            whenStopped = { it.onCapturerStopped() }
            observers.values.forEach { whenStopped(it) }
        }
    }

    override fun onFrameCaptured(frame: VideoFrame) {
        // Frames are delivered under the lock, so once removeObserver returns, that observer gets
        // no more frames.
        synchronized(observers) {
            observers.values.forEach {
                it.onFrameCaptured(frame)
            }
        }
    }
}
