/*
 * Declares an empty internal class that has no members or behavior.
 */
package com.jalroro.kakaowork.notification.channel

internal class SingleChannelExternalSyntheticApiModelOutline0
