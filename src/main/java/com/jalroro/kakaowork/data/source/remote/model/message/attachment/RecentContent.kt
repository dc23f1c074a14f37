/*
 * Declares an empty marker interface with no members to implement.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.attachment

interface RecentContent
