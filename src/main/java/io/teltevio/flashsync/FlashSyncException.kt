/*
 * Unchecked exception that carries only a message.
 */
package io.teltevio.flashsync

class FlashSyncException(message: String) : RuntimeException(message)
