/*
 * Empty marker type for search results, such as MessageForSearch.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

interface SearchItem
