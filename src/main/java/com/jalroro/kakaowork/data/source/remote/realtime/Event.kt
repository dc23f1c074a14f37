/*
 * Declares a function annotation holding one string, kept at runtime so reflection can read it.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Event(val value: String)
