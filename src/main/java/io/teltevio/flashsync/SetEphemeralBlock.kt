package io.teltevio.flashsync

import kotlinx.coroutines.CoroutineScope

// Block that marks the given path as ephemeral.
public fun Connection.setEphemeralBlock(path: Connection.Path): suspend CoroutineScope.() -> Any? = {
  exec(AttributeChanged(sid, path.path, mapOf("ephemeral" to true)))
}
