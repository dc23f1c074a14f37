/*
 * Empty marker type for the entries held in GroupCount.counts.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

interface FilterItemDto
