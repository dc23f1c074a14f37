package io.teltevio.flashsync

import kotlinx.coroutines.CoroutineScope

// Block that requests the current data at the given path.
public fun Connection.getValueBlock(path: Connection.Path): suspend CoroutineScope.() -> Any? = {
  exec(DataRequested(sid, path.path))
}
