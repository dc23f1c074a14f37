/*
 * Narrows SuggestItemDto to member suggestions; SuggestDepartmentDto implements it.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

interface SuggestMemberItemDto : SuggestItemDto
