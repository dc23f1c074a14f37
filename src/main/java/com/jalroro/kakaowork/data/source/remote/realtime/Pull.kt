/*
 * Has the same shape as Event: a runtime-retained function annotation carrying one string value.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Pull(val value: String)
