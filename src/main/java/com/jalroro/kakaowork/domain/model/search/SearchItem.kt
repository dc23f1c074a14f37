/*
 * Empty marker type that lets different kinds of search hits share one list.
 */
package com.jalroro.kakaowork.domain.model.search

interface SearchItem
