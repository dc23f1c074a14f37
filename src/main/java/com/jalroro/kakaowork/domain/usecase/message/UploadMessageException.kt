/*
 * Declares a plain exception with no message or cause of its own.
 */
package com.jalroro.kakaowork.domain.usecase.message

class UploadMessageException : Exception()
