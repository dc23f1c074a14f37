/*
 * Typed handle on one stored setting: read, write, remove, check presence, update through a
 * function, and observe as a Flow.
 */
package com.jalroro.kakaowork.domain.preference

import kotlinx.coroutines.flow.Flow

interface NeroPreference<T> {

    fun get(): T

    fun set(value: T)

    fun delete()

    fun isSet(): Boolean

    fun compute(f: (T) -> T)

    fun asFlow(): Flow<T>
}
