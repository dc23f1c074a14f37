/*
 * Marker type shared by the conversation and message search result models.
 */
package com.jalroro.kakaowork.data.source.remote.model

interface SearchItemDto
