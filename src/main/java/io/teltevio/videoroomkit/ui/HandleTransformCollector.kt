/*
 * Drains each received list in order, emitting valid items one by one with pauses between them.
 */
package io.teltevio.videoroomkit.ui

import io.teltevio.videoroomkit.service.Affair
import java.util.LinkedList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * [LinkedList]에서 [Affair]을 꺼내면서 출력한다.
 * 그 사이에 딜레이가 있어 [Affair]간 시차를 표현한다.
 */
internal class HandleTransformCollector(
    private val collector: FlowCollector<Affair>,
    private val activity: ConferenceActivity
) : FlowCollector<LinkedList<Affair>> {
    override suspend fun emit(value: LinkedList<Affair>) {
        while (value.isNotEmpty()) {
            // Before each item is taken, this waits until any waiting snackbar is dismissed.
            activity.waitingSnackBar?.awaitDismiss()

            // Invalid items are removed but neither emitted nor delayed.
            value.removeFirst()
                .also {
                    if (it.isValid()) {
                        collector.emit(it)
                        val from = System.currentTimeMillis()
                        suspend fun passed() =
                            from + 2000L > System.currentTimeMillis()
                        // passed() stays true for 2000 ms after an emit. That gives one 100 ms
                        // pause, then further pauses while the snackbar shows, up to about 2 s.
                        if (passed()) delay(100L)
                        while (activity.snackbar?.snackbar?.isShown == true && passed()) delay(100L)
                    }
                }
        }
    }
}
