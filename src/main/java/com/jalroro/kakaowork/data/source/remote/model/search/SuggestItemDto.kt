/*
 * Marks every type that Jackson may build for SuggestObjDto.item.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

interface SuggestItemDto
