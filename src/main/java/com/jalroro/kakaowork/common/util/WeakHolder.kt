/*
 * Property delegate that keeps its value behind a WeakReference, so reads return null once the
 * referent is collected; weakOf presets an initial value.
 */
package com.jalroro.kakaowork.common.util

import java.lang.ref.WeakReference

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class WeakHolder<T> : ReadWriteProperty<Any?, T?> {
  internal var ref: WeakReference<T>? = null
  override operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = ref?.get()
  override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
    // Setting the same instance again keeps the existing reference rather than allocating another.
    if (value != null && value === ref?.get()) return
    ref = if (value == null) null else WeakReference(value)
  }
}

/**
 * A property held weakly, starting at [value].
 */
fun <T> weakOf(value: T?): WeakHolder<T> = WeakHolder<T>().also { if (value != null) it.ref = WeakReference(value) }
