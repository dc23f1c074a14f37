package io.teltevio.flashsync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Turns each update of the path into a fresh read of its data.
public class ConnectionPathReadFlow(
    private val upstream: Flow<UpdateData>,
    internal val connection: Connection,
    internal val path: Connection.Path,
) : Flow<ApplyEvent> {
  public override suspend fun collect(collector: FlowCollector<ApplyEvent>) {
    // Each upstream update causes one DataRequested round trip; the update's own content is
    // discarded.
    upstream.collect(ConnectionPathReadCollector(collector, this))
  }
}
