/*
 * Interface whose implementers must expose a Long id.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

interface Pick
{
    val id: Long
}
