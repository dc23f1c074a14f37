/*
 * Marker annotation with no members, usable on classes and functions.
 */
package com.jalroro.kakaowork.data.source.remote.calladapter

@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class UseV2
