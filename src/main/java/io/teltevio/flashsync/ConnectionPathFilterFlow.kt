package io.teltevio.flashsync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the updates that belong to the given path.
public class ConnectionPathFilterFlow(
    private val upstream: Flow<UpdateData>,
    internal val path: Connection.Path,
) : Flow<UpdateData> {
  public override suspend fun collect(collector: FlowCollector<UpdateData>) {
    // Each collect starts a new upstream collection; non-matching updates are dropped, not
    // buffered.
    upstream.collect(ConnectionPathFilterCollector(collector, this))
  }
}
