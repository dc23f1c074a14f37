/*
 * Lets a nullable StateFlow back a read-only delegated property through its current value.
 */
package io.teltevio.connectlive.utils

import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.StateFlow

operator fun <T : Any> StateFlow<T?>.getValue(thisRef: Any?, property: KProperty<*>): T? =
    this.value
