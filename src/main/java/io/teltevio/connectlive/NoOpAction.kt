/*
 * Zero-argument callback that does nothing wherever a () -> Unit is expected.
 */
package io.teltevio.connectlive

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // No Operation
    }
}
