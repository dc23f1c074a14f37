/*
 * A bare exception type with no message or cause of its own.
 */
package com.jalroro.kakaowork.internal.markdown

class CustomUrlMatchingFailedException : Exception()
