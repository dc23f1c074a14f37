/*
 * Gives MentionSpan, which Hilt cannot build itself, a singleton-scoped way to receive injection.
 */
package com.jalroro.kakaowork.widget.span

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SpanEntryPoint {

    fun inject(mentionSpan: MentionSpan)
}
