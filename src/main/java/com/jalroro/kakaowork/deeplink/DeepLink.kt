/*
 * Declares a function annotation carrying any number of strings, retained at runtime so reflection
 * can read them.
 */
package com.jalroro.kakaowork.deeplink

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class DeepLink(vararg val value: String)
