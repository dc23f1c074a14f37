/*
 * A sealed base for reactions, so its subclasses must sit in this package and module.
 */
package io.teltevio.videoroomkit.entity

sealed class Reaction
