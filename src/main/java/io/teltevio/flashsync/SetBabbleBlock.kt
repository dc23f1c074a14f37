package io.teltevio.flashsync

import kotlinx.coroutines.CoroutineScope

// Block that sends a babble message on the topic at the given path.
public fun Connection.setBabbleBlock(
    path: Connection.Path,
    value: Map<String, Any>
): suspend CoroutineScope.() -> Any? = {
  exec(TopicBabbled(sid, path.path, value))
}
