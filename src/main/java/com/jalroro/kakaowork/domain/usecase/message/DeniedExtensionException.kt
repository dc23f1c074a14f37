/*
 * Signals a blocked file extension; broad IllegalStateException catches also take it.
 */
package com.jalroro.kakaowork.domain.usecase.message

class DeniedExtensionException: IllegalStateException()
