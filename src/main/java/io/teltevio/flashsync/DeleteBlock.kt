package io.teltevio.flashsync

import kotlinx.coroutines.CoroutineScope

// Block that asks the server to delete the data at the given path.
public fun Connection.deleteBlock(path: Connection.Path): suspend CoroutineScope.() -> Any? = {
  exec(DataDeleted(sid, path.path))
}
