package io.teltevio.flashsync

import kotlinx.coroutines.flow.FlowCollector

// Flow body that emits the current data at the given path once.
public fun Connection.initialValueBlock(path: Connection.Path): suspend FlowCollector<ApplyEvent>.() -> Unit = {
  emit(exec(DataRequested(sid, path.path)))
}
