/*
 * Forwards an update downstream only when its path string equals the owning flow's path; every
 * other update is silently dropped.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.FlowCollector

public class ConnectionPathFilterCollector(
    private val downstream: FlowCollector<UpdateData>,
    private val owner: ConnectionPathFilterFlow,
) : FlowCollector<UpdateData> {
  public override suspend fun emit(value: UpdateData) {
    if(value.path != owner.path.path) {
      return
    } else {
      downstream.emit(value)
    }
  }
}
