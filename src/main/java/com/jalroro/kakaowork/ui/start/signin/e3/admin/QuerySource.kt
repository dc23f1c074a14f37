/*
 * Picks a KeywordPagingSource for a non-empty query, else defaultUserSource.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

private inline fun RequestUserRecoveryViewModel.querySource(query: String) = if (query.isNotEmpty()) this.KeywordPagingSource(query) else defaultUserSource
