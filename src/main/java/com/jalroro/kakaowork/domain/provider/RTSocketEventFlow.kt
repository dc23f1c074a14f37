/*
 * Gives a Flow of RTSocketEvent its own type, with no extra members.
 */
package com.jalroro.kakaowork.domain.provider

import com.jalroro.kakaowork.data.source.remote.realtime.RTSocketEvent
import kotlinx.coroutines.flow.Flow

interface RTSocketEventFlow : Flow<RTSocketEvent>
