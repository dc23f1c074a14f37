package io.teltevio.connectlive.media

import io.teltevio.connectlive.Room
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A media item this device publishes. id and owner are set when it is published and cleared when
 * it is unpublished; trackIds maps each sent track id to its profile (null for audio).
 */
abstract class LocalContent : Content {
    var id: Int? = null
        internal set

    var owner: String? = null
        internal set

    internal val room = MutableStateFlow<Room?>(null)

    internal val trackIds = mutableMapOf<String, String?>()

    /** Pushes later state changes of the published stream to the server; cancelled on unpublish. */
    internal var syncing: Job? = null

    protected val enabledState = MutableStateFlow(true)

    internal val activeState: StateFlow<Boolean> get() = enabledState

    /**
     * A value sent with the stream when it is published (e.g. "screen"); it cannot change after.
     */
    var extraValue: String? = null
        set(value) {
            check(id == null) { "[ErrorCode-1911] publish 후 extraValue 변경은 불가합니다." }
            field = value
        }

    open var isEnabled: Boolean
        get() = enabledState.value
        set(value) {
            enabledState.value = value
        }

    var enabled: Boolean
        get() = isEnabled
        set(value) {
            isEnabled = value
        }
}
