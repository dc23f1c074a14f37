/*
 * Sealed base of the non-message rows, the date and last-seen markers.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter

sealed class Marker : MessageEntry()
