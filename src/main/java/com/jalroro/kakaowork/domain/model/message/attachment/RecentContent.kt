/*
 * Memberless marker type implemented by file, link and media records.
 */
package com.jalroro.kakaowork.domain.model.message.attachment

interface RecentContent
