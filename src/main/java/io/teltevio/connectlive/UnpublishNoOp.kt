/*
 * An unpublish action that does nothing when invoked.
 */
package io.teltevio.connectlive

internal object UnpublishNoOp : () -> Unit {
    override fun invoke() {}
}
