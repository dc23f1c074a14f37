/*
 * Ignores each update's contents and instead emits the result of a fresh data request for the
 * owner's path, one read per update.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.FlowCollector

public class ConnectionPathReadCollector(
    private val downstream: FlowCollector<ApplyEvent>,
    private val owner: ConnectionPathReadFlow,
) : FlowCollector<UpdateData> {
  public override suspend fun emit(value: UpdateData) {
    val connection = owner.connection
    downstream.emit(connection.exec(DataRequested(connection.sid, owner.path.path)))
  }
}
