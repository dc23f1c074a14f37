/*
 * Pairs an optional instance with the references holding it; callers synchronize on refs.
 */
package io.teltevio.connectlive.utils

abstract class InstanceHolder<T> {
    var instance: T? = null
    val refs: LinkedHashSet<Any> = LinkedHashSet()
}
