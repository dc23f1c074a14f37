/*
 * Declares an empty sealed base type for message events.
 */
package com.jalroro.kakaowork.domain.model.message

sealed class MessageEvent
