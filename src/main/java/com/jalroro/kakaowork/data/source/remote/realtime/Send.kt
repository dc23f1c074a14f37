/*
 * Marks functions with a string value that can be read by reflection at runtime.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Send(val value: String)
