/*
 * Class annotation naming an event type, kept at runtime for reflection.
 */
package io.teltevio.flashsync

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class EventType(val value: String)
